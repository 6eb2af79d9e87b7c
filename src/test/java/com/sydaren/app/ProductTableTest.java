/*
 * Checks the MyListTableView component. A fixture mounts a table with id 7 and feeds it every prop
 * using a local image server, and the tests read the rendered grid back through its table_view
 * rows. The tests cover header text, colours and logos; row-header images and alert icons;
 * best-price styling; which logo frames a cell shows; on-disk image caching that survives the
 * server stopping; edit-mode dimming and delete icons; and the events sent to JS.
 */
package com.sydaren.app;

import static com.sydaren.app.TestSupport.idleUntil;
import static com.sydaren.app.TestSupport.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.sun.net.httpserver.HttpServer;
import com.sydaren.app.RNTableView.MyListTableManager;
import com.sydaren.app.RNTableView.ProductTableView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductTableTest {
  private HttpServer server;
  private MainActivity activity;
  private MyListTableManager manager;
  private ProductTableView table;

  @Before
  public void mountTable() throws Exception {
    server = TestSupport.imageServer();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    manager = (MyListTableManager) TestSupport.host().getViewManagers().get("MyListTableView");
    table = manager.createView(7, new ThemedReactContext(TestSupport.host().getCurrentReactContext(), activity));
    // The table becomes the activity's content, so isShown on its children reflects their own
    // visibility.
    activity.setContentView(table);
    // Two text headers and then two logo urls. The last logo lives in a subfolder, and that
    // folder's name shows up in its cached file name.
    manager.columnHeaders(table, new ReadableArray(List.of("Product", "Best price",
        url("/img/logo/a.png"), url("/img/brandB/default.png"))));
    manager.columnStyles(table, new ReadableArray(List.of(
        Map.of("headerBgColor", "#112233", "bgColor", "#445566", "textColor", "#ffffff"),
        Map.of("headerBgColor", "#223344", "bgColor", "#556677", "textColor", "#000000"),
        Map.of("headerBgColor", "#334455", "bgColor", "#667788", "textColor", "#000000"))));
    manager.rowHeaders(table, new ReadableArray(List.of(url("/img/p1.png"), url("/img/p2.png"))));
    manager.productData(table, products(List.of("a", "b", "c"), List.of()));
    manager.inStoreText(table, "in-store");
    // With a length of 1, only the first row shows its alert icon.
    manager.priceAlertLength(table, 1);
    manager.editMode(table, "false");
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  private String url(String path) {
    return TestSupport.url(server, path);
  }

  /** Two product rows; the first row's logos are shop names, loaded from the image server. */
  private ReadableArray products(List<String> shops, List<String> secondLogos) {
    List<String> firstLogos = shops.stream().map(shop -> url("/img/logo/" + shop + ".png")).toList();
    // Each row holds the product name and then one map per following column. The first map carries
    // the best price and its shop logos; the others carry a price and a location, with empty
    // strings meaning none.
    return new ReadableArray(List.of(
        List.of("Rice 5kg", Map.of("price", "4.10", "logos", firstLogos),
            Map.of("price", "4.25", "location", "Penang"), Map.of("price", "", "location", "")),
        List.of("Oil 1L", Map.of("price", "", "logos", secondLogos),
            Map.of("price", "7.90", "location", ""), Map.of("price", "8.00", "location", "Ipoh"))));
  }

  /** The item at a column of a table row: row 0 holds the headers, column -1 the row headers. */
  private View item(int row, int column) {
    // Row 0 is the header row and child 0 of each row is its row header, hence the +1 on the
    // column.
    ViewGroup rows = table.findViewById(R.id.table_view);
    return ((ViewGroup) rows.getChildAt(row)).getChildAt(column + 1);
  }

  private static int background(View view) {
    return ((ColorDrawable) view.getBackground()).getColor();
  }

  private static String text(View item, int id) {
    return ((TextView) item.findViewById(id)).getText().toString();
  }

  private static boolean shown(View item, int id) {
    return item.findViewById(id).isShown();
  }

  private static boolean hasImage(View item, int id) {
    return ((ImageView) item.findViewById(id)).getDrawable() != null;
  }

  @Test
  public void propsRenderTheTableAndTapsReachJs() throws Exception {
    // Mounting is expected to write at least one message under the Crashlytics tag.
    assertTrue(log("Crashlytics").size() > 0);
    assertEquals("Product", text(item(0, 0), R.id.column_data));
    assertEquals("Best price", text(item(0, 1), R.id.column_data));
    assertEquals("in-store", text(item(0, 1), R.id.column_data_small));
    // Styles start at the second column: the first style's header colour lands on column 1, while
    // the product-name column keeps white.
    assertEquals(Color.parseColor("#112233"), background(item(0, 1).findViewById(R.id.column_header_container)));
    assertEquals(Color.WHITE, background(item(0, 0).findViewById(R.id.column_header_container)));
    // Header logos, product images and shop logos download on other threads, so the looper is
    // pumped until one of each kind has arrived.
    idleUntil(() -> hasImage(item(0, 3), R.id.column_header_logo) && hasImage(item(2, -1), R.id.product_image)
        && hasImage(item(1, 1), R.id.logo3));
    assertTrue(hasImage(item(0, 2), R.id.column_header_logo));
    assertTrue(hasImage(item(1, -1), R.id.product_image));
    assertTrue(shown(item(1, -1), R.id.alert_image) && !shown(item(2, -1), R.id.alert_image));
    // Header logos are also saved in the cache directory under names taken from their urls:
    // /img/logo/a.png becomes a.png, and /img/brandB/default.png becomes brandBdefault.png.
    assertTrue(new File(activity.getCacheDir(), "a.png").exists());
    assertTrue(new File(activity.getCacheDir(), "brandBdefault.png").exists());

    View rice = item(1, 0);
    assertEquals("Rice 5kg", text(rice, R.id.product_name));
    assertTrue(shown(rice, R.id.product_name) && !shown(rice, R.id.cell_data));
    TextView best = item(1, 1).findViewById(R.id.cell_data);
    assertEquals("4.10", best.getText().toString());
    // Dividing pixels by scaledDensity gives sp. Best-price text is 22 sp in the bundled
    // ttroundscondensed font, while the other price columns use 17 sp.
    assertEquals(22f, best.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
    assertEquals(activity.getResources().getFont(R.font.ttroundscondensed), best.getTypeface());
    assertNotEquals(Typeface.DEFAULT, best.getTypeface());
    // A best price gets the fixed colour #76ce54 instead of its column's bgColor. Any empty price,
    // in column 1 or 3, gets #ebebeb in place of the style.
    assertEquals(Color.parseColor("#76ce54"), background(item(1, 1).findViewById(R.id.cell_container)));
    assertEquals(Color.parseColor("#ebebeb"), background(item(2, 1).findViewById(R.id.cell_container)));
    TextView other = item(1, 2).findViewById(R.id.cell_data);
    assertEquals(17f, other.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
    assertEquals(Color.parseColor("#556677"), background(item(1, 2).findViewById(R.id.cell_container)));
    assertEquals("Penang", text(item(1, 2), R.id.location));
    // An empty location hides the location line instead of showing a blank one.
    assertTrue(shown(item(1, 2), R.id.location) && !shown(item(1, 3), R.id.location));
    assertEquals(Color.parseColor("#ebebeb"), background(item(1, 3).findViewById(R.id.cell_container)));

    // A tap on a price cell or a row header sends onPressProduct with the zero-based data row, so
    // grid row 2 is index 1. In edit mode, a tap on a best-price cell sends onRemoveProduct
    // instead, even where the price is empty.
    item(2, 2).performClick();
    item(1, -1).performClick();
    manager.editMode(table, "true");
    item(2, 1).performClick();
    assertEquals(List.of("event onPressProduct for view 7: {index=1}", "event onPressProduct for view 7: {index=0}",
        "event onRemoveProduct for view 7: {index=1}"), log("ReactNativeJS"));
  }

  @Test
  public void logoCountsCacheAndEditModeRules() throws Exception {
    // These are the best-price cell's four logo frames in order. Each expected string gives T or -
    // for the top row, B or - for the bottom row, and then the numbers of the frames shown.
    int[] frames = {R.id.logo1c, R.id.logo2c, R.id.logo3c, R.id.logo4c};
    List<List<String>> logoLists = List.of(List.of(), List.of("a"), List.of("a", "b"), List.of("a", "b", "c"),
        List.of("a", "b", "c", "d", "e"));
    // One or two logos fill frames 1 and 2 of the top row only. Three bring in the bottom row and
    // frame 3. Five still show only four frames.
    String[] expected = {"--", "T-1", "T-12", "TB123", "TB1234"};
    for (int i = 0; i < logoLists.size(); i++) {
      manager.productData(table, products(logoLists.get(i), List.of()));
      View cell = item(1, 1);
      StringBuilder layout = new StringBuilder(shown(cell, R.id.top_logo) ? "T" : "-")
          .append(shown(cell, R.id.bottom_logo) ? "B" : "-");
      for (int frame = 0; frame < frames.length; frame++) {
        if (shown(cell, frames[frame])) {
          layout.append(frame + 1);
        }
      }
      assertEquals(expected[i], layout.toString());
    }

    idleUntil(() -> hasImage(item(2, -1), R.id.product_image));
    // With the server stopped, setting the same row-header urls again still yields both images, so
    // they come from the earlier download.
    server.stop(0);
    manager.rowHeaders(table, new ReadableArray(List.of(url("/img/p1.png"), url("/img/p2.png"))));
    idleUntil(() -> hasImage(item(2, -1), R.id.product_image));
    assertTrue(hasImage(item(1, -1), R.id.product_image));

    // Only the exact string "true" turns edit mode on; "yes" and null leave it off. Edit mode
    // shows delete_image and dims the product and alert images to 0.35, and turning it off
    // restores full opacity.
    for (String state : Arrays.asList("true", "false", "yes", "true", null)) {
      manager.editMode(table, state);
      View row = item(1, -1);
      float alpha = "true".equals(state) ? 0.35f : 1f;
      assertEquals("true".equals(state), shown(row, R.id.delete_image));
      assertEquals(alpha, row.findViewById(R.id.product_image).getAlpha(), 0.001);
      assertEquals(alpha, row.findViewById(R.id.alert_image).getAlpha(), 0.001);
    }
    // Building a second view from the same manager leaves the first table's id at 7.
    ProductTableView second = manager.createView(8, new ThemedReactContext(TestSupport.host().getCurrentReactContext(), activity));
    new FrameLayout(activity).addView(second);
    assertEquals(7, table.getId());
  }
}
