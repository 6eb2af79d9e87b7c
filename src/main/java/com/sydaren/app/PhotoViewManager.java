/*
 * Exposes PhotoView to React Native as the "PhotoView" component. Setting the "urls" prop builds
 * and shows a gallery, and the manager declares "onGalleryClose" as a bubbling event that
 * JavaScript can handle.
 */
package com.sydaren.app;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.Map;

/**
 * Manager for the "PhotoView" native component.
 */
public class PhotoViewManager extends SimpleViewManager<PhotoView> {

    /**
     * The one instance that getInstance hands out once it has been created.
     */
    private static PhotoViewManager photoViewManager;
    private static final String REACT_CLASS = "PhotoView";

    /**
     * Lazily created; every caller gets the same manager.
     */
    public static PhotoViewManager getInstance () {
        if (photoViewManager == null) {
            photoViewManager = new PhotoViewManager();
        }

        return photoViewManager;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected PhotoView createViewInstance(ThemedReactContext reactContext) {
        // Each mount gets its own view, as a view can have only one parent.
        return new PhotoView(reactContext);
    }

    @ReactProp(name = "urls")
    public void setUrls(PhotoView view, ReadableArray urls) {
        // Each change to the urls prop converts the array to Java objects and opens a new gallery
        // with them.
        ArrayList<Object> urlList = urls.toArrayList();
        view.setImages(urlList);
    }

    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        MapBuilder.Builder builder = MapBuilder.builder();

        // The native event name must match the one PhotoView.sendEvent emits, or the JavaScript
        // onGalleryClose handler never fires.
        builder.put("onGalleryClose",
                MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onGalleryClose")));
        return builder.build();
    }
}
