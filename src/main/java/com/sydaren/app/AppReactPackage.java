/*
 * Registers the app's own native modules with React Native. It adds no view managers, and each
 * React context gets a fresh FCMModule and AnalyticsModule, so their state lives with that
 * context.
 */
package com.sydaren.app;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppReactPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // JavaScript finds these modules by the names their getName methods return, "FCM" and
        // "Analytics".
        return Arrays.<NativeModule>asList(new FCMModule(reactContext), new AnalyticsModule(reactContext));
    }
}
