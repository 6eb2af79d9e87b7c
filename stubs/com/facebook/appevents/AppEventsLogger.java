// Stand-in for the Facebook SDK's app-events logger: newLogger(context) gives one,
// logEvent(name, params) records an event in the Android log, tag AppEvents.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
  private AppEventsLogger() {
  }

  public static AppEventsLogger newLogger(Context context) {
    return new AppEventsLogger();
  }

  public void logEvent(String eventName, Bundle parameters) {
    Log.i("AppEvents", eventName + " " + parameters);
  }
}
