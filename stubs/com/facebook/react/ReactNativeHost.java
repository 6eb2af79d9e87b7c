// Stand-in for React Native's ReactNativeHost: the app's settings for React Native (developer
// support, packages, JSI module package, JS main module), read when the host's ReactInstanceManager
// is made.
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

  public abstract boolean getUseDeveloperSupport();

  protected abstract List<ReactPackage> getPackages();

  protected JSIModulePackage getJSIModulePackage() {
    return null;
  }

  protected String getJSMainModuleName() {
    return "index.android";
  }

  public ReactInstanceManager getReactInstanceManager() {
    if (reactInstanceManager == null) {
      reactInstanceManager = new ReactInstanceManager(application, getPackages(), getJSMainModuleName(),
          getUseDeveloperSupport(), getJSIModulePackage());
    }
    return reactInstanceManager;
  }
}
