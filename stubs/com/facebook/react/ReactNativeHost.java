// Stand-in for React Native's ReactNativeHost: the app's settings for React Native (k() developer
// support, g() packages, d() JSI module package, e() JS main module), read when the host's
// ReactInstanceManager is made.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSIModulePackage;

import java.util.List;

public abstract class ReactNativeHost {
  private final Application application;
  private ReactInstanceManager reactInstanceManager;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  public abstract boolean k();

  protected abstract List<ReactPackage> g();

  protected JSIModulePackage d() {
    return null;
  }

  protected String e() {
    return "index.android";
  }

  public ReactInstanceManager getReactInstanceManager() {
    if (reactInstanceManager == null) {
      reactInstanceManager = new ReactInstanceManager(application, g(), e(), k(), d());
    }
    return reactInstanceManager;
  }
}
