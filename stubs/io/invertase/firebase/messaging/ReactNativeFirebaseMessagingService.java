// Stand-in for React Native Firebase's messaging service, with the Firebase host's part: a
// com.google.firebase.MESSAGING_EVENT intent's extras become a RemoteMessage for
// onMessageReceived, handled on the calling thread; onNewToken hands the token to the JS side,
// which is the Android log here, tag ReactNativeJS.
package io.invertase.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class ReactNativeFirebaseMessagingService extends Service {
  public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
      Map<String, String> data = new HashMap<>();
      Bundle extras = intent.getExtras();
      if (extras != null) {
        for (String key : extras.keySet()) {
          data.put(key, extras.getString(key));
        }
      }
      onMessageReceived(new RemoteMessage(data));
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  /**
   * Drops every message, where the library passes it on to JavaScript as a messaging event.
   */
  public void onMessageReceived(RemoteMessage remoteMessage) {
  }

  public void onNewToken(String token) {
    Log.i("ReactNativeJS", "event messaging_token_refresh: " + token);
  }
}
