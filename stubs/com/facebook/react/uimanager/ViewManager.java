// Stand-in for React Native's ViewManager: makes the native views of one JS component. The host
// calls createView, which tags the view with its React tag.
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

public abstract class ViewManager<T extends View> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  public T createView(int reactTag, ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(reactTag);
    return view;
  }

  public Map getExportedCustomBubblingEventTypeConstants() {
    return null;
  }
}
