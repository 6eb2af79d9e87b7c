// Stand-in for the Facebook SDK's app-events logger: k(context) gives one, h(name, params) records
// an event in the Android log, tag AppEvents.
package com.facebook.i0;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class g_2 {
  private g_2() {
  }

  public static g_2 k(Context context) {
    return new g_2();
  }

  public void h(String eventName, Bundle parameters) {
    Log.i("AppEvents", eventName + " " + parameters);
  }
}
