// Stand-in for Firebase Cloud Messaging, a cloud service, doing its local part: k() gives this
// run's registration token, made once; G(topic) and J(topic) subscribe and unsubscribe with the
// service, which takes a valid topic name and refuses any other.
package com.google.firebase.messaging;

import f.d.a.e.i.l_2;

import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseMessaging {
  private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
  private static FirebaseMessaging instance;
  private final String token = UUID.randomUUID().toString();

  public static synchronized FirebaseMessaging h() {
    if (instance == null) {
      instance = new FirebaseMessaging();
    }
    return instance;
  }

  public l_2<String> k() {
    return new l_2<>(true, token);
  }

  public l_2<Void> G(String topic) {
    return new l_2<>(isValid(topic), null);
  }

  public l_2<Void> J(String topic) {
    return new l_2<>(isValid(topic), null);
  }

  private static boolean isValid(String topic) {
    return topic != null && TOPIC_NAME.matcher(topic).matches();
  }
}
