/*
 * Checks the FCM native module through its promises: the token, topic subscription, notification
 * checks, the app-settings shortcut, and a config-stale flag that a push carrying CONFIG_STATE
 * sets. With a resumed activity every call resolves. With only a created activity, the
 * activity-bound calls reject with code RCT-FCM and message NO_ACTIVITY_ERROR and start no
 * activity. Topic names the module refuses reject with a fixed message.
 */
package com.sydaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.react.bridge.Promise;
import com.sydaren.app.TestSupport.RecordingPromise;
import com.sydaren.app.notifications.MyFirebaseMessagingService;

import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FCMModuleTest {
  private static FCMModule fcm() {
    return (FCMModule) TestSupport.host().getNativeModules().get("FCM");
  }

  /**
   * Runs one module method against a fresh RecordingPromise and returns it. The promise is read as
   * soon as the call returns, so these tests rely on each method settling synchronously.
   */
  private static RecordingPromise call(BiConsumer<FCMModule, Promise> method) {
    RecordingPromise promise = new RecordingPromise();
    method.accept(fcm(), promise);
    return promise;
  }

  @Test
  public void callsWorkWithTheActivity() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    Object token = call(FCMModule::getToken).value;
    assertFalse(((String) token).isEmpty());
    // A second request is expected to give the same token.
    assertEquals(token, call(FCMModule::getToken).value);
    assertEquals(true, call((fcm, p) -> fcm.subscribeToTopic("price-drops", p)).value);
    assertEquals(true, call((fcm, p) -> fcm.unsubscribeFromTopic("price-drops", p)).value);

    shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
    assertEquals(false, call(FCMModule::isNotificationEnabled).value);
    assertEquals(false, call(FCMModule::navToAppSettings).value);
    shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
    assertEquals(true, call(FCMModule::isNotificationEnabled).value);
    assertEquals(true, call(FCMModule::requestPermission).value);
    // The calls above are expected to have started exactly these next two activities, each aimed
    // at this app's package-details settings page.
    for (int i = 0; i < 2; i++) {
      Intent settings = shadowOf(activity).getNextStartedActivity();
      assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
      assertEquals("package:com.sydaren.app", settings.getDataString());
    }

    assertEquals(false, call(FCMModule::isConfigStale).value);
    // The push is delivered through the real messaging service with CONFIG_STATE set, which turns
    // the flag on; setConfigUnstale turns it off again.
    Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("CONFIG_STATE", "1");
    Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    assertEquals(true, call(FCMModule::isConfigStale).value);
    assertEquals(true, call(FCMModule::setConfigUnstale).value);
    assertEquals(false, call(FCMModule::isConfigStale).value);
  }

  @Test
  public void noActivityAndRefusedTopicsReject() {
    // Only create() runs and the activity is never resumed, so each call below is expected to
    // reject.
    Robolectric.buildActivity(MainActivity.class).create();
    List<BiConsumer<FCMModule, Promise>> needActivity = List.of(FCMModule::getToken,
        FCMModule::isConfigStale, FCMModule::isNotificationEnabled, FCMModule::navToAppSettings,
        FCMModule::requestPermission, FCMModule::setConfigUnstale);
    for (BiConsumer<FCMModule, Promise> method : needActivity) {
      RecordingPromise promise = call(method);
      assertEquals("RCT-FCM", promise.code);
      assertEquals("NO_ACTIVITY_ERROR", promise.message);
      assertNull(promise.value);
    }
    // None of the rejected calls may have opened the settings screen.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    // A name containing a space and punctuation, and the empty name, are both expected to be
    // refused.
    for (String topic : List.of("bad topic!", "")) {
      assertEquals("Fail to subscribe to topic", call((fcm, p) -> fcm.subscribeToTopic(topic, p)).message);
      assertEquals("Fail to unsubscribe to topic", call((fcm, p) -> fcm.unsubscribeFromTopic(topic, p)).message);
    }
  }
}
