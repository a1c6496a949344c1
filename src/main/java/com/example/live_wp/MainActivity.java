package com.example.live_wp;

import android.app.Activity;
import android.os.Bundle;

import messaging.TordazoMessaging;

public final class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TordazoMessaging messaging = TordazoMessaging.Companion.getInstance(this);
        messaging.requestNotificationPermission(this);
        messaging.checkOpenAction(getIntent());
    }
}
