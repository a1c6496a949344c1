package com.example.live_wp;

import android.app.Application;
import android.util.Log;

import java.util.Collections;

import messaging.TordazoMessaging;

public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TordazoMessaging.Companion.getInstance(this).init("YOUR_APP_ID", Collections.emptyList());
        Log.d("AppTAG", "onCreate");
    }
}
