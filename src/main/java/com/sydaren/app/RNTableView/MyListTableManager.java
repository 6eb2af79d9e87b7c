/*
 * Exposes ProductTableView to React Native as the native component "MyListTableView". React
 * creates a fresh view for each mount, then calls the @ReactProp setters whenever the matching
 * JavaScript prop changes. Each setter forwards its value to the view, most of them after
 * converting a ReadableArray to a Java list. The manager keeps no per-view state, so several
 * tables can be mounted at once. It also declares two bubbling events, onRemoveProduct and
 * onPressProduct, that JavaScript can listen for.
 */
package com.sydaren.app.RNTableView;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class MyListTableManager extends SimpleViewManager<ProductTableView> {
  private Context context;

  public MyListTableManager(ReactApplicationContext reactContext) {
    context = reactContext;
  }

  @Override
  public String getName() {
    // This name must match the one JavaScript uses to require the native component.
    return "MyListTableView";
  }

  @Override
  protected ProductTableView createViewInstance(ThemedReactContext reactContext) {
    // Each mount gets its own table view, as a view can have only one parent.
    return new ProductTableView(reactContext);
  }


  @ReactProp(name = "columnHeaders")
  public void columnHeaders(ProductTableView view, ReadableArray list) {
    // toArrayList turns the ReadableArray into plain Java objects, with numbers as Double, before
    // the view sees them.
    view.setColumnHeaders(list.toArrayList());
  }

  @ReactProp(name = "columnStyles")
  public void columnStyles(ProductTableView view, ReadableArray list) {
    System.out.println("kamarol");
    System.out.println(list);
    view.setColumnStyles(list.toArrayList());
  }

  @ReactProp(name = "rowHeaders")
  public void rowHeaders(ProductTableView view, ReadableArray list) {
    view.setRowHeaders(list.toArrayList());
  }

  @ReactProp(name = "inStoreText")
  public void inStoreText(ProductTableView view, String text) {
    view.setInStoreText(text);
  }

  @ReactProp(name = "priceAlertLength")
  public void priceAlertLength(ProductTableView view, int len) {
    // React Native passes the JavaScript number as an int, and a missing prop arrives as 0.
    view.setPriceAlertLength(len);
  }

  @ReactProp(name = "productData")
  public void productData(ProductTableView view, ReadableArray productData) {
    // Unlike the other array props, product rows go to the view as the raw ReadableArray.
    view.setProductRows(productData);
  }

  @ReactProp(name = "editMode")
  public void editMode(ProductTableView view, String state) {
    // Only the string "true" turns editing on; "false", null and any other value turn it off.
    switch (state == null ? "false" : state) {
      case "true": {
        view.setIsEdit(true);
        break;
      }
      case "false": {
        view.setIsEdit(false);
        break;
      }
      default:
        view.setIsEdit(false);
        break;
    }
  }

  @Override
  public Map getExportedCustomBubblingEventTypeConstants() {
    return MapBuilder.<String, Object>builder()
            .put(
                    "onRemoveProduct",
                    MapBuilder.of(
                            "phasedRegistrationNames",
                            MapBuilder.of("bubbled", "onRemoveProduct"))
            )
            .put(
                "onPressProduct",
                MapBuilder.of(
                "phasedRegistrationNames",
                MapBuilder.of("bubbled", "onPressProduct"))
            )
            .build();
  }
}
