// Stand-in for React Native's ReactActivity: starts the app's React host and drives its lifecycle
// from the activity's own.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivity extends Activity {
  private ReactInstanceManager getReactInstanceManager() {
    return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unlike React Native, no root view is set and no JS app starts.
    getReactInstanceManager().createReactContext();
  }

  @Override
  protected void onResume() {
    super.onResume();
    getReactInstanceManager().onHostResume(this);
  }

  @Override
  protected void onPause() {
    getReactInstanceManager().onHostPause();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    getReactInstanceManager().onHostDestroy();
    super.onDestroy();
  }
}
