package com.tordazo.messaging.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.storage.EventDao;
import app.storage.TokenDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MainDatabase extends RoomDatabase {

    public abstract EventDao getEventDao();

    public abstract TokenDao getTokenDao();

    public static final Companion Companion = new Companion(null);

    private static volatile MainDatabase INSTANCE;

    // What Kotlin's @JvmStatic would give the Kotlin callers, which cannot reach the Companion field.
    public static MainDatabase getDatabase(final Context context) {
        return Companion.getDatabase(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final MainDatabase getDatabase(final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            MainDatabase instance = INSTANCE;
            if (instance != null) {
                return instance;
            }
            synchronized (this) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                MainDatabase database = Room.databaseBuilder(applicationContext, MainDatabase.class, "main_database").build();
                MainDatabase.INSTANCE = database;
                return database;
            }
        }
    }
}
