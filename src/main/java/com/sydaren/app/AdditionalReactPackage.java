/*
 * Registers the app's extra React Native pieces. It adds no native modules and one view manager,
 * taken from PhotoViewManager.getInstance() rather than built from the context it is given.
 */
package com.sydaren.app;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class AdditionalReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // An empty list is returned, so React receives no native modules from this package.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Supplies the "PhotoView" component through the shared manager.
        return Collections.<ViewManager>singletonList(PhotoViewManager.getInstance());
    }
}
