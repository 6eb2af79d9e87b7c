/*
 * Checks the PhotoView component against a local image server. Setting its urls prop opens a
 * gallery dialog with one page per url and a counter overlay on top. A url that fails to load
 * shows a placeholder drawable, a tap advances the page, and a close button dismisses the dialog.
 * Closing emits onGalleryClose for the view's id. A later urls prop opens a new dialog that reuses
 * the same overlay view.
 */
package com.sydaren.app;

import static com.sydaren.app.TestSupport.idleUntil;
import static com.sydaren.app.TestSupport.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {
  /**
   * Sends a down and an up at the same point 20 ms apart, which the page treats as a tap.
   */
  private static void tap(View view) {
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 10, 0));
  }

  @Test
  public void urlsOpenAGalleryThatPagesAndCloses() throws Exception {
    HttpServer server = TestSupport.imageServer();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    PhotoViewManager manager = (PhotoViewManager) TestSupport.host().getViewManagers().get("PhotoView");
    ThemedReactContext context = new ThemedReactContext(TestSupport.host().getCurrentReactContext(), activity);
    PhotoView view = manager.createView(9, context);
    PhotoView second = manager.createView(10, context);
    new FrameLayout(activity).addView(view);
    new FrameLayout(activity).addView(second);
    assertEquals(9, view.getId());
    try {
      manager.setUrls(view, new ReadableArray(List.of(TestSupport.url(server, "/img/1.png"),
          TestSupport.url(server, "/missing.png"), TestSupport.url(server, "/img/3.png"))));
      Dialog gallery = ShadowDialog.getLatestDialog();
      TextView counter = gallery.findViewById(R.id.TVPageCount);
      // The counter sits inside the overlay, and the overlay's parent holds the pages, so pages
      // are reached by index without knowing their ids.
      ViewGroup overlay = (ViewGroup) counter.getParent();
      ViewGroup pages = (ViewGroup) overlay.getParent();
      assertTrue(gallery.isShowing());
      // The overlay is the last child, so it draws above every page.
      assertSame(overlay, pages.getChildAt(pages.getChildCount() - 1));
      assertEquals("1/3", counter.getText().toString());

      // Images load on other threads and are posted back. Waiting for pages 1 and 2 covers both
      // the failed url and the last one.
      idleUntil(() -> ((ImageView) pages.getChildAt(1)).getDrawable() != null
          && ((ImageView) pages.getChildAt(2)).getDrawable() != null);
      assertTrue(((ImageView) pages.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
      // The missing url leaves its page with the drawable resource ic_47682_200 instead of a
      // bitmap.
      assertEquals(R.drawable.ic_47682_200,
          shadowOf(((ImageView) pages.getChildAt(1)).getDrawable()).getCreatedFromResId());
      tap(pages.getChildAt(0));
      assertEquals("2/3", counter.getText().toString());
      assertEquals(View.VISIBLE, pages.getChildAt(1).getVisibility());

      gallery.findViewById(R.id.IVcloseButton).performClick();
      // Idling lets work posted by the click run before the dialog and the overlay are checked.
      shadowOf(Looper.getMainLooper()).idle();
      assertFalse(gallery.isShowing());
      assertNull(overlay.getParent());
      assertEquals(List.of("event onGalleryClose for view 9: {message=null}"), log("ReactNativeJS"));

      manager.setUrls(view, new ReadableArray(List.of(TestSupport.url(server, "/img/4.png"))));
      // A new dialog is built, but it holds the same overlay, moved over from the old one, and the
      // counter restarts at 1/1.
      assertNotSame(gallery, ShadowDialog.getLatestDialog());
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
      assertSame(overlay, ShadowDialog.getLatestDialog().findViewById(R.id.TVPageCount).getParent());
      assertEquals("1/1", counter.getText().toString());
    } finally {
      server.stop(0);
    }
    // createView still returns a new view after a gallery has been shown.
    assertNotSame(view, manager.createView(11, context));
  }
}
