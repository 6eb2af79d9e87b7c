/*
 * Drives MyFirebaseMessagingService with message intents shaped as the system delivers them, then
 * inspects the notification it posts. A price push with a size builds an inbox list and logs a
 * receive event to FA. Image types attach a downloaded big picture, or none if the download fails.
 * Other types use big text, the default sound and their own deep link. Dismissal logs an event, a
 * push with no type or no size posts nothing, and a new token reaches JS.
 */
package com.sydaren.app;

import static com.sydaren.app.TestSupport.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sydaren.app.notifications.MyFirebaseMessagingService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
  /**
   * The controller is kept so a test can call onNewToken on the service that handled the latest
   * push.
   */
  private static ServiceController<MyFirebaseMessagingService> service;

  /** Delivers a push as the system does and gives the notification it posted, if any. */
  private static Notification push(String... data) {
    Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
    for (int i = 0; i < data.length; i += 2) {
      intent.putExtra(data[i], data[i + 1]);
    }
    service = Robolectric.buildService(MyFirebaseMessagingService.class, intent).create();
    service.startCommand(0, 1);
    NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    // Notification id 0 is read and then cancelAll clears it, so a push that posts nothing returns
    // null instead of an earlier notification.
    Notification posted = shadowOf(manager).getNotification(0);
    manager.cancelAll();
    return posted;
  }

  @Test
  public void pricePushPostsInboxNotificationThatOpensTheDeepLink() throws Exception {
    Notification notification = push("type", "price", "title", "Rice dropped", "message", "3 shops cheaper",
        "size", "2", "message0", "Shop A 4.10", "message1", "Shop B 4.25", "notification_id", "n-9");

    assertEquals("general-alert-id", notification.getChannelId());
    assertEquals("Rice dropped", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("3 shops cheaper", notification.extras.getString(Notification.EXTRA_TEXT));
    // size says how many messageN extras become inbox lines: a size of 2 reads message0 and
    // message1.
    assertEquals("[Shop A 4.10, Shop B 4.25]",
        Arrays.toString(notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
    assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.blue), notification.color);
    assertEquals(R.mipmap.ic_notification, notification.getSmallIcon().getResId());
    assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
    assertEquals(List.of("event notification_receive_v2 Bundle[{notification_id=n-9, content_type=price}]"),
        log("FA"));

    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals("pricewatch://pricewatch.example/inbox/message", open.getDataString());
    assertTrue(notification.contentIntent.isImmutable() && notification.deleteIntent.isImmutable());
    assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(open, 0).activityInfo.name);
  }

  @Test
  public void typeBranchesDismissAndToken() throws Exception {
    HttpServer server = TestSupport.imageServer();
    try {
      Notification picture = push("type", "basic_image", "image", TestSupport.url(server, "/img/a.png"));
      // The test server's PNG is 8 pixels wide, so a width of 8 shows the download became the big
      // picture.
      assertEquals(8, picture.extras.getParcelable(Notification.EXTRA_PICTURE, android.graphics.Bitmap.class).getWidth());
      Notification mailer = push("type", "mailer", "image", TestSupport.url(server, "/missing.png"));
      assertNull(mailer.extras.get(Notification.EXTRA_PICTURE));
    } finally {
      server.stop(0);
    }

    Notification other = push("type", "news", "title", "Hi", "message", "Long text", "deeplink_url",
        "pricewatch://pricewatch.example/deals");
    assertEquals("Long text", other.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), other.sound);
    assertEquals("pricewatch://pricewatch.example/deals",
        shadowOf(other.contentIntent).getSavedIntent().getDataString());

    other.deleteIntent.send();
    // The dismiss event is logged once the delete intent is handled on the main looper, hence the
    // idle. The push carried no notification_id, so the event logs null.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("event notification_dismiss_v2 Bundle[{notification_id=null, content_type=news}]",
        log("FA").get(log("FA").size() - 1));

    int logged = log("FA").size();
    assertNull(push("title", "no type"));
    assertNull(push("type", "price", "title", "no size"));
    // Exactly one FA entry is added: the price push without a size still logs a receive event with
    // an empty notification_id, while the push with no type logs nothing.
    assertEquals(logged + 1, log("FA").size());
    assertEquals(true, log("FA").get(logged).contains("{notification_id=, content_type=price}"));

    service.get().onNewToken("token-2");
    assertEquals(List.of("event messaging_token_refresh: token-2"), log("ReactNativeJS"));
  }
}
