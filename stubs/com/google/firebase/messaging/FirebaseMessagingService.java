// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served): FCM is the host that hands a
// service new tokens and push messages; here a test or the example calls these methods as FCM would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
  public void onMessageReceived(RemoteMessage message) {
  }

  public void onNewToken(String token) {
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
