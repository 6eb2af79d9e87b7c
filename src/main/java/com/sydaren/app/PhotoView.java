/*
 * Opens a full-screen image gallery and tells JavaScript when it closes. The constructor inflates
 * an overlay holding a page counter and a close button. setImages detaches that overlay, stores
 * the page count, and builds and shows a new ImageViewer with the overlay attached. Page changes
 * update the "n/total" text, the close button dismisses the viewer, and dismissal removes the
 * overlay and sends "onGalleryClose" for this view's ID.
 */
package com.sydaren.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;

public class PhotoView extends View
        implements ImageViewer.OnDismissListener, ImageViewer.OnImageChangeListener, View.OnClickListener {
    private ThemedReactContext themedContext;
    private View overlayView;
    private int pageCount;
    ImageViewer imageViewer;
    ImageView closeButton;
    TextView pageCountView;
    public PhotoView (ThemedReactContext context) {
        super(context);
        this.themedContext = context;

        // In the constructor the view has no parent yet, so getRootView() is this view, its parent
        // is null, and the overlay is inflated without being attached.
        overlayView = View.inflate(context, R.layout.image_overlay, (ViewGroup) getRootView().getParent());
        pageCountView = overlayView.findViewById(R.id.TVPageCount);

        closeButton = overlayView.findViewById(R.id.IVcloseButton);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onDismiss () {
        detachOverlay(overlayView);
        this.sendEvent("onGalleryClose", null);
    }

    @Override
    public void onClick (View view) {
        // Dismisses the viewer created by the most recent setImages call.
        imageViewer.onDismiss();
    }

    /**
     * Sends an event with a message to the JS side of this view.
     */
    private void sendEvent(String eventName, String message) {
        WritableMap event = Arguments.createMap();
        // The close event passes a null message, so JavaScript receives a map whose "message" is
        // null.
        event.putString("message", message);
        ReactContext reactContext = (ReactContext) getContext();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                getId(),
                eventName,
                event);
    }
    private void detachOverlay (View overlayView) {
        if (overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
    }

    @Override
    public void onImageChange(int position) {
        // position is zero-based, so the third of five images (position 2) shows "3/5".
        String pageCountText = (position + 1) + "/" + pageCount;
        pageCountView.setText(pageCountText);
    }

    public void setImages (ArrayList<Object> images) {
        // A view can have only one parent, and the previous viewer may still hold the overlay; it
        // is removed first so the new viewer can attach it.
        detachOverlay(overlayView);
        pageCount = images.size();

        GenericDraweeHierarchyBuilder hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources());
        hierarchy.setFailureImage(R.drawable.ic_47682_200);

        ImageViewer.Builder builder =
                new ImageViewer.Builder<>(themedContext, images);

        builder.setOnDismissListener(this);
        // Every new set of images opens on the first one, whatever was showing before.
        builder.setStartPosition(0);
        builder.setImageChangeListener(this);
        builder.setOverlayView(overlayView);
        builder.setCustomDraweeHierarchyBuilder(hierarchy);
        imageViewer = builder.show();
    }
}
