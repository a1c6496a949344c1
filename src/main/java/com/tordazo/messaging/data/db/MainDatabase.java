package com.tordazo.messaging.data.db;

import android.content.Context;

import app.storage.EventDao;
import app.storage.TokenDao;

import gg.g_2;
import gg.m_2;

import x3.l0_2;
import x3.m0_2;

public abstract class MainDatabase extends m0_2 {

    public abstract EventDao getEventDao();

    public abstract TokenDao getTokenDao();

    public static final Companion Companion = new Companion(null);

    private static volatile MainDatabase INSTANCE;

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final MainDatabase getDatabase(final Context context) {
            m_2.f(context, "context");
            MainDatabase instance = INSTANCE;
            if (instance != null) {
                return instance;
            }
            synchronized (this) {
                Context applicationContext = context.getApplicationContext();
                m_2.e(applicationContext, "context.applicationContext");
                m0_2 database = l0_2.a(applicationContext, MainDatabase.class, "main_database").d();
                MainDatabase.INSTANCE = (MainDatabase) database;
                return (MainDatabase) database;
            }
        }
    }
}
