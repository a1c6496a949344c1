// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served): gives this install's registration token,
// made once per install in FCM's form (instance id, a colon, the token), as a play-services Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

  private final String token = UUID.randomUUID().toString().replace("-", "").substring(0, 11)
      + ":APA91b" + UUID.randomUUID().toString().replace("-", "");

  private FirebaseMessaging() {
  }

  public static FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  public Task<String> getToken() {
    return Tasks.forResult(token);
  }
}
