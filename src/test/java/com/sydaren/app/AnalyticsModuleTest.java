/*
 * Checks the Analytics native module, fetched from the app's React host, by what its calls write
 * under the FA and AppEvents log tags and what the installer promise receives. One test uses a
 * fully set-up MainActivity. The other shows that the Firebase side depends on the activity being
 * resumed and on the collection switch, while the app-events logger records every event.
 */
package com.sydaren.app;

import static com.sydaren.app.TestSupport.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.react.bridge.ReadableMap;
import com.sydaren.app.TestSupport.RecordingPromise;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsModuleTest {
  /**
   * Looks the module up by its JS name in the host's module map; both tests build MainActivity
   * before calling this.
   */
  private static AnalyticsModule analytics() {
    return (AnalyticsModule) TestSupport.host().getNativeModules().get("Analytics");
  }

  @Test
  public void callsReachFirebaseAndTheAppEventsLogger() {
    Robolectric.buildActivity(MainActivity.class).setup();
    // The installer is registered before the promise call so that getInstallerPackageName has a
    // package name to resolve with.
    RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.sydaren.app", "com.android.vending");
    AnalyticsModule analytics = analytics();

    analytics.logEvent("add_to_cart", new ReadableMap(Map.of("item", "rice", "qty", 2, "promo", true,
        "shop", Map.of("city", "Penang"))));
    analytics.setUserId("u-17");
    analytics.setUserProperty("city", "Penang");
    analytics.setScreenName("Cart");
    RecordingPromise installer = new RecordingPromise();
    analytics.getInstallerPackageName(installer);

    String event = log("FA").get(0);
    // The integer 2 comes back as 2.0 and the nested map as a Bundle. Each fragment is checked on
    // its own because Map.of fixes no key order.
    for (String part : List.of("event add_to_cart", "item=rice", "qty=2.0", "promo=true", "shop=Bundle[{city=Penang}]")) {
      assertEquals(part, true, event.contains(part));
    }
    assertEquals(List.of("user id u-17", "user property city=Penang", "screen Cart in MainActivity"),
        log("FA").subList(1, 4));
    assertEquals(true, log("AppEvents").get(0).startsWith("add_to_cart Bundle[{"));
    assertEquals("com.android.vending", installer.value);
  }

  @Test
  public void eventsBeforeResumeOrWithCollectionOffSkipFirebase() {
    ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).create();
    AnalyticsModule analytics = analytics();
    RecordingPromise installer = new RecordingPromise();
    // With the activity only created, the promise stays unsettled: neither resolved nor rejected.
    analytics.getInstallerPackageName(installer);
    assertNull(installer.value);
    assertNull(installer.message);

    analytics.logEvent("before_resume", null);
    activity.resume();
    analytics.setAnalyticsCollectionEnabled(false);
    analytics.logEvent("while_off", null);
    analytics.setAnalyticsCollectionEnabled(true);
    analytics.logEvent("back_on", null);

    // before_resume and while_off never reach FA, though both collection toggles do. AppEvents
    // gets all three events, and a null parameter map is logged as null.
    assertEquals(List.of("collection enabled false", "collection enabled true", "event back_on null"), log("FA"));
    assertEquals(List.of("before_resume null", "while_off null", "back_on null"), log("AppEvents"));
  }
}
