// Stand-in for Crashlytics, a crash-reporting service: logException records the error in the
// Android log, tag Crashlytics, as there is no service to send it to.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
  public static void logException(Throwable throwable) {
    Log.e("Crashlytics", "non-fatal", throwable);
  }
}
