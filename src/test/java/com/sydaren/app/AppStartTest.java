/*
 * Checks app start-up. MainApplication creates the general alert notification channel. Once
 * MainActivity is set up, the React host exposes the FCM and Analytics modules and the
 * MyListTableView and PhotoView components, with "index" as the JS entry module. The application's
 * Task completion callback prints one line per outcome to standard output.
 */
package com.sydaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void startExposesModulesAndViewsToJs() {
    // No activity has been built yet, so the channel is created together with the application
    // itself.
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    NotificationChannel channel = app.getSystemService(NotificationManager.class)
        .getNotificationChannel("general-alert-id");
    assertEquals("General Alerts", channel.getName().toString());
    assertEquals("Alerts on news and updates", channel.getDescription());

    Robolectric.buildActivity(MainActivity.class).setup();
    ReactInstanceManager host = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    System.out.println("JS sees native modules " + host.getNativeModules().keySet()
        + " and views " + host.getViewManagers().keySet());
    assertTrue(host.getNativeModules().keySet().containsAll(java.util.List.of("FCM", "Analytics")));
    assertTrue(host.getViewManagers().keySet().containsAll(java.util.List.of("MyListTableView", "PhotoView")));
    assertEquals("index", host.jsMainModuleName);
  }

  @Test
  public void completionCallbackPrintsOutcome() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    // Standard output is swapped for a buffer and restored in finally, so later tests print
    // normally even if onComplete throws.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      app.onComplete(new Task<>(true, null));
      app.onComplete(new Task<>(false, null));
    } finally {
      System.setOut(out);
    }
    // Carriage returns are removed so the comparison holds where the line separator is CRLF; the
    // success line comes before the failure line.
    assertEquals("SUCCESS\nEROR\n", printed.toString().replace("\r", ""));
  }
}
