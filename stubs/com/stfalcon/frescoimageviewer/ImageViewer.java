// Stand-in for the Fresco image viewer gallery: a full-screen dialog with one page per image
// address and the overlay on top. Each page's image is downloaded off the main thread; where that
// fails the hierarchy's failure image shows. A tap or a swipe to the left shows the next page, a
// swipe to the right the one before; the start page and every page change go to the change
// listener. onDismiss() closes the gallery, and its closing tells the dismiss listener.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImageViewer {
  public interface OnDismissListener {
    void onDismiss();
  }

  public interface OnImageChangeListener {
    void onImageChange(int position);
  }

  private final Builder<?> builder;
  private final List<ImageView> pages = new ArrayList<>();
  private final Dialog dialog;
  private int position;

  private ImageViewer(Builder<?> builder) {
    this.builder = builder;
    Context context = builder.context;
    FrameLayout root = new FrameLayout(context);
    root.setBackgroundColor(Color.BLACK);
    // Only taps and flings are handled, with no pinch zoom or swipe-down dismissal as in the
    // library's viewer.
    GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent event) {
        return true;
      }

      @Override
      public boolean onSingleTapUp(MotionEvent event) {
        showPage(position + 1);
        return true;
      }

      @Override
      public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        showPage(position + (velocityX < 0 ? 1 : -1));
        return true;
      }
    });
    for (Object url : builder.images) {
      ImageView page = new ImageView(context);
      page.setOnTouchListener((view, event) -> gestures.onTouchEvent(event));
      root.addView(page);
      pages.add(page);
      load(String.valueOf(url), page);
    }
    if (builder.overlay != null) {
      root.addView(builder.overlay);
    }
    dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    dialog.setContentView(root);
    dialog.setOnDismissListener(closed -> {
      if (builder.dismissListener != null) {
        builder.dismissListener.onDismiss();
      }
    });
    showPage(builder.startPosition);
    dialog.show();
  }

  public void onDismiss() {
    dialog.dismiss();
  }

  private void showPage(int page) {
    if (page < 0 || page >= pages.size()) {
      return;
    }
    position = page;
    for (int i = 0; i < pages.size(); i++) {
      pages.get(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
    }
    if (builder.changeListener != null) {
      builder.changeListener.onImageChange(page);
    }
  }

  /**
   * Each call starts its own thread and reads the address through a plain URL stream with no
   * caching, where the library loads through Fresco's image pipeline. When no hierarchy builder
   * was set, a page that fails to load stays blank.
   */
  private void load(String url, ImageView page) {
    Handler mainThread = new Handler(Looper.getMainLooper());
    new Thread(() -> {
      Bitmap bitmap = null;
      try (InputStream in = new URL(url).openStream()) {
        bitmap = BitmapFactory.decodeStream(in);
      } catch (Exception e) {
        // Shown as the failure image below.
      }
      Bitmap loaded = bitmap;
      mainThread.post(() -> {
        if (loaded != null) {
          page.setImageBitmap(loaded);
        } else if (builder.hierarchy != null) {
          page.setImageResource(builder.hierarchy.failureImageId);
        }
      });
    }).start();
  }

  public static class Builder<T> {
    private final Context context;
    private final List<T> images;
    private OnDismissListener dismissListener;
    private OnImageChangeListener changeListener;
    private int startPosition;
    private View overlay;
    private GenericDraweeHierarchyBuilder hierarchy;

    public Builder(Context context, List<T> images) {
      this.context = context;
      this.images = images;
    }

    public Builder<T> setOnDismissListener(OnDismissListener dismissListener) {
      this.dismissListener = dismissListener;
      return this;
    }

    public Builder<T> setStartPosition(int startPosition) {
      this.startPosition = startPosition;
      return this;
    }

    public Builder<T> setImageChangeListener(OnImageChangeListener changeListener) {
      this.changeListener = changeListener;
      return this;
    }

    public Builder<T> setOverlayView(View overlay) {
      this.overlay = overlay;
      return this;
    }

    public Builder<T> setCustomDraweeHierarchyBuilder(GenericDraweeHierarchyBuilder hierarchy) {
      this.hierarchy = hierarchy;
      return this;
    }

    public ImageViewer show() {
      return new ImageViewer(this);
    }
  }
}
