/*
 * Receives the delete broadcast built in MyFirebaseMessagingService and logs a
 * "notification_dismiss_v2" event to Firebase Analytics, with the message type and notification id
 * taken from the intent extras.
 */
package com.sydaren.app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class NotificationDismissReceiver extends BroadcastReceiver {
  public NotificationDismissReceiver() {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Depends on the extras set on the delete intent; getExtras returns null for an intent without
    // extras.
    Bundle intentExtras = intent.getExtras();
    String type = intentExtras.getString("type");
    String notificationId = intentExtras.getString("notificationId");

    FirebaseAnalytics mFirebaseAnalytics;
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    Bundle bundle = new Bundle();
    bundle.putString("content_type", type);
    bundle.putString(MyFirebaseMessagingService.NOTIFICATION_ID_KEY, notificationId);

    mFirebaseAnalytics.logEvent("notification_dismiss_v2", bundle);
  }
}
