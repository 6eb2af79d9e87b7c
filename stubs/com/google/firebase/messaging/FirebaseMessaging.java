// Stand-in for Firebase Cloud Messaging, a cloud service, doing its local part: getToken() gives
// this run's registration token, made once; subscribeToTopic(topic) and unsubscribeFromTopic(topic)
// go to the service, which takes a valid topic name and refuses any other.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseMessaging {
  private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
  private static FirebaseMessaging instance;
  /**
   * A random UUID made once per instance, so each process run gets a new token, whereas the real
   * FCM token survives app restarts until Firebase rotates it.
   */
  private final String token = UUID.randomUUID().toString();

  public static synchronized FirebaseMessaging getInstance() {
    if (instance == null) {
      instance = new FirebaseMessaging();
    }
    return instance;
  }

  public Task<String> getToken() {
    return new Task<>(true, token);
  }

  public Task<Void> subscribeToTopic(String topic) {
    return new Task<>(isValid(topic), null);
  }

  public Task<Void> unsubscribeFromTopic(String topic) {
    return new Task<>(isValid(topic), null);
  }

  private static boolean isValid(String topic) {
    return topic != null && TOPIC_NAME.matcher(topic).matches();
  }
}
