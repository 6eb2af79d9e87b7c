// Stand-in for React Native's ReactInstanceManager (the host's part): builds the React context,
// collects the packages' native modules and view managers under their names, and passes the host
// activity's lifecycle on to the context. JS itself does not run here.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
  public final String jsMainModuleName;
  public final boolean useDeveloperSupport;
  public final JSIModulePackage jsiModulePackage;
  private final Application application;
  private final List<ReactPackage> packages;
  private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
  private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
  private ReactApplicationContext reactContext;

  ReactInstanceManager(Application application, List<ReactPackage> packages, String jsMainModuleName,
      boolean useDeveloperSupport, JSIModulePackage jsiModulePackage) {
    this.application = application;
    this.packages = packages;
    this.jsMainModuleName = jsMainModuleName;
    this.useDeveloperSupport = useDeveloperSupport;
    this.jsiModulePackage = jsiModulePackage;
  }

  /**
   * Built synchronously on the calling thread, unlike React Native, which builds the context in
   * the background.
   */
  public ReactApplicationContext createReactContext() {
    if (reactContext == null) {
      reactContext = new ReactApplicationContext(application);
      for (ReactPackage reactPackage : packages) {
        for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
          // A later module with the same name silently replaces the earlier one; React Native
          // throws instead unless overriding is allowed.
          nativeModules.put(module.getName(), module);
        }
        for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
          viewManagers.put(manager.getName(), manager);
        }
      }
    }
    return reactContext;
  }

  public ReactApplicationContext getCurrentReactContext() {
    return reactContext;
  }

  public Map<String, NativeModule> getNativeModules() {
    return nativeModules;
  }

  public Map<String, ViewManager> getViewManagers() {
    return viewManagers;
  }

  public void onHostResume(Activity activity) {
    createReactContext().onHostResume(activity);
  }

  public void onHostPause() {
    if (reactContext != null) {
      reactContext.onHostPause();
    }
  }

  public void onHostDestroy() {
    if (reactContext != null) {
      reactContext.onHostDestroy();
    }
  }
}
