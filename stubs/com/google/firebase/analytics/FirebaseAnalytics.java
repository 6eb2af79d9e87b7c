// Stand-in for Firebase Analytics, a cloud service: each call is recorded in the Android log, tag
// FA, in place of being sent. Events are dropped while collection is disabled.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
  private static final String TAG = "FA";
  private static FirebaseAnalytics instance;
  /**
   * Starts enabled each run; Firebase keeps the setting across app restarts.
   */
  private boolean collectionEnabled = true;

  private FirebaseAnalytics() {
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    if (collectionEnabled) {
      Log.i(TAG, "event " + name + " " + params);
    }
  }

  public void setAnalyticsCollectionEnabled(boolean enabled) {
    collectionEnabled = enabled;
    Log.i(TAG, "collection enabled " + enabled);
  }

  public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    Log.i(TAG, "screen " + screenName + " in " + activity.getClass().getSimpleName());
  }

  public void setUserId(String id) {
    Log.i(TAG, "user id " + id);
  }

  public void setUserProperty(String name, String value) {
    Log.i(TAG, "user property " + name + "=" + value);
  }
}
