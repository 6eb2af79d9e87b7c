/*
 * Shows custom notifications for incoming data messages in onMessageReceived. A "CONFIG_STATE" key
 * sets a stale flag in the default preferences. Messages with a "type" log a receive event to
 * Firebase Analytics and get an open intent for a deeplink and a delete intent for
 * NotificationDismissReceiver. The notification is then built in one of three styles: big picture
 * for "basic_image" or "mailer", inbox lines for "price", big text for anything else. Failures are
 * printed and swallowed, and a message with no type shows nothing.
 */
package com.sydaren.app.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.sydaren.app.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;

import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends ReactNativeFirebaseMessagingService {
  /**
   * Analytics parameter name that NotificationDismissReceiver also uses, so receive and dismiss
   * events carry the id under the same key.
   */
  public static String NOTIFICATION_ID_KEY = "notification_id";
  public static String DEFAULT_CHANNEL_ID = "general-alert-id";

  /**
   * Decodes the response body as a bitmap. It returns null when the URL is null or malformed, when
   * the request fails, or when the bytes are not a decodable image. The connection is closed after
   * the stream is read.
   */
  private Bitmap downloadBitmap(String url) {
    try {
      URL getUrl = new URL(url);
      HttpURLConnection httpURLConnection;

      // It tries to connect with your URL.
      httpURLConnection = (HttpURLConnection) getUrl.openConnection();
      httpURLConnection.setDoInput(true);

      // Connect with the URL.
      httpURLConnection.connect();

      // Getting the image from your URL. If is not an image, this can generate some issues.
      try (InputStream imageBitmap = httpURLConnection.getInputStream()) {
        return BitmapFactory.decodeStream(imageBitmap);
      } finally {
        httpURLConnection.disconnect();
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return null;
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    System.out.println("onMessageReceived");

    if (remoteMessage.getData().containsKey("CONFIG_STATE")) {
      SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
      // Checks the key "CONFIG_STATE" but writes "CONFIG_STALE". apply() saves in the background.
      sharedPref.edit().putBoolean("CONFIG_STALE", true).apply();
    }

    FirebaseAnalytics mFirebaseAnalytics;
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

    try {
      // The cast keeps the low 32 bits of the millisecond clock, so the value may be negative. It
      // serves as the request code for both PendingIntents, so each message's intents differ from
      // earlier ones instead of being matched to them.
      int notificationId = (int) System.currentTimeMillis();

      String title = remoteMessage.getData().get("title");
      String description = remoteMessage.getData().get("message");

      String type = remoteMessage.getData().get("type");
      String deeplinkUrl = remoteMessage.getData().get("deeplink_url");
      String notification_id = remoteMessage.getData().get("notification_id");

      // Only messages with a type produce analytics or a notification.
      if (type != null) {
        /* SEND ANALYTICS RECEIVE   */
        Bundle bundle = new Bundle();
        bundle.putString("content_type", type);
        // A missing id is logged as an empty string.
        bundle.putString(NOTIFICATION_ID_KEY, notification_id != null ? notification_id : "");
        mFirebaseAnalytics.logEvent("notification_receive_v2", bundle);

        Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
        String defaultUrl = "pricewatch://pricewatch.example/inbox/message";

        notifyIntent.setData(Uri.parse(deeplinkUrl != null ? deeplinkUrl : defaultUrl));

        // From Android 12, a pending intent must state its mutability or creation throws; these are
        // immutable, so no holder can change them. Older versions keep flags at 0.
        int flags = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent activityPendingIntent = PendingIntent.getActivity(
          this,
          notificationId,
          notifyIntent,
          flags
        );




        /* SEND ANALYTICS NOTIFICATION DISMISS   */
        Intent deleteIntent = new Intent(this, NotificationDismissReceiver.class)
          .setAction("hargapedia.dismiss.notification")
          .putExtra("type", type)
          .putExtra("notificationId", notification_id);

        PendingIntent deletedPendingIntent;

        // Same flag choice as for the open intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          deletedPendingIntent = PendingIntent.getBroadcast(
            this,
            notificationId, deleteIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
          );
        } else {
          deletedPendingIntent =  PendingIntent.getBroadcast(
            this,
            notificationId, deleteIntent,
            0
          );
        }


        // Only the default big-text branch uses this sound.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Because the notification manager is a system service, we do not instantiate it — instead we get an instance by passing the method getSystemService() the NOTIFICATION_SERVICE constant.
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        Notification notification;

        if ("basic_image".equals(type) || "mailer".equals(type)) {
          // The download runs on this thread before the notification is built. A null bitmap
          // leaves both the large icon and the picture empty.
          Bitmap image = downloadBitmap(remoteMessage.getData().get("image"));

          builder = new NotificationCompat
            .Builder(this, DEFAULT_CHANNEL_ID)
            .setColor(getResources().getColor(R.color.blue))
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentTitle(title)
            .setContentText(description)
            .setAutoCancel(true)
            .setLargeIcon(image)
            .setStyle(
              new NotificationCompat.BigPictureStyle()
                .bigPicture(image)
                .bigLargeIcon(null)
                .setSummaryText(description)
                .setBigContentTitle(title)
            )
            .setContentIntent(activityPendingIntent)
            .setDeleteIntent(deletedPendingIntent);
          notification = builder.build();
        } else if ("price".equals(type)) {
          NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

          String len = remoteMessage.getData().get("size");
          // A "price" message without "size" returns here, after the receive event is logged but
          // before anything is shown.
          if (len == null) {
            return;
          }

          // A non-numeric size throws NumberFormatException, which the outer catch swallows, so
          // nothing is shown.
          int size = Integer.parseInt(len);

          for (int i = 0; i < size; i++) {
            // Reads keys message0 to message(size-1); for example, size "3" adds message0,
            // message1 and message2. A missing key adds a null line.
            String msg = remoteMessage.getData().get("message" + i);
            inboxStyle.addLine(msg);
          }

          inboxStyle.setBigContentTitle(title);

          builder =
            new NotificationCompat.
              Builder(this, DEFAULT_CHANNEL_ID)
              .setColor(getResources().getColor(R.color.blue))
              .setSmallIcon(R.mipmap.ic_notification)
              .setContentTitle(title)
              .setContentText(description)
              .setAutoCancel(true)
              .setStyle(inboxStyle)
              .setContentIntent(activityPendingIntent)
              .setDeleteIntent(deletedPendingIntent);

          notification = builder.build();
        } else {
          builder =
            new NotificationCompat.
              Builder(this, DEFAULT_CHANNEL_ID)
              .setColor(getResources().getColor(R.color.blue))
              .setSmallIcon(R.mipmap.ic_notification)
              .setContentTitle(title)
              .setContentText(description)
              .setAutoCancel(true)
              .setSound(soundUri)
              .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
              .setContentIntent(activityPendingIntent)
              .setDeleteIntent(deletedPendingIntent);

          notification = builder.build();
        }

        // The id is always 0, so each new notification replaces the one currently shown.
        int notifyId = 0;
        notificationManager.notify(notifyId, notification);
      }

    } catch (Exception err) {
      err.printStackTrace();
    }
  }

  @Override
  public void onNewToken(String s) {
    super.onNewToken(s);
  }
}
