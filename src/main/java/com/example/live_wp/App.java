package com.example.live_wp;

import android.app.Application;
import android.util.Log;

import messaging.Messaging;

public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Messaging.init$default(Messaging.Companion.getInstance(this), "YOUR_APP_ID", null, 2, null);
        Log.d("AppTAG", "onCreate");
    }
}
