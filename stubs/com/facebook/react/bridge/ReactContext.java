// Stand-in for React Native's ReactContext: the context that native modules and views share, with
// the host's current activity, its lifecycle listeners and the JS modules. JS cannot run here, so
// what would reach JS is written to the Android log, tag ReactNativeJS.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
  private final List<LifecycleEventListener> listeners = new CopyOnWriteArrayList<>();
  private final RCTEventEmitter eventEmitter = (targetTag, eventName, event) ->
      Log.i("ReactNativeJS", "event " + eventName + " for view " + targetTag + ": " + event);
  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void addLifecycleEventListener(LifecycleEventListener listener) {
    // React Native would call onHostResume at once if resumed; not here.
    listeners.add(listener);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public <T> T getJSModule(Class<T> moduleInterface) {
    // Any interface but RCTEventEmitter fails this cast; React Native proxies any JS module.
    return moduleInterface.cast(eventEmitter);
  }

  public void onHostResume(Activity activity) {
    currentActivity = activity;
    for (LifecycleEventListener listener : listeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    for (LifecycleEventListener listener : listeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    currentActivity = null;
    for (LifecycleEventListener listener : listeners) {
      listener.onHostDestroy();
    }
  }
}
