/*
 * Embeds a TableView in a RelativeLayout and feeds it product data from React Native. Each setter
 * rebuilds one list (rows, column headers, row headers or column styles) or a flag, gives it to
 * the shared adapter, and calls refreshTable, so setters may arrive in any order. Touches on cells
 * and headers go back to JavaScript as "onPressProduct", or as "onRemoveProduct" while edit mode
 * is on, with a single index. Every requestLayout also posts an explicit measure and layout at the
 * view's current size.
 */
package com.sydaren.app.RNTableView;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sydaren.app.R;
import com.crashlytics.android.Crashlytics;
import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.listener.SimpleTableViewListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductTableView extends RelativeLayout {

  /**
   * Table widget taken from the inflated layout in initTableView; it stays null until that method
   * runs.
   */
  TableView tableView;
  /**
   * Adapter that every setter writes to; it gets a reference to this view when it is created.
   */
  MyListTableAdapter tableAdapter;

  Context context;
  View rootView;
  private List<RowHeader> rowHeaders;
  private List<ColumnHeader> columnHeaders;
  private List<ColorScheme> columnStyles;
  private List<List<CellData>> productRows;
  /**
   * Label served through getInStoreText; changing it calls refreshTable, so the adapter can read
   * the new value.
   */
  private String inStoreText = "in-store";
  /**
   * Chooses which event name the table listener sends; set only through setIsEdit, which also
   * updates the adapter.
   */
  private boolean isEdit = false;

  public ProductTableView(Context context) {
    super(context);
    this.context = context;
    initTableView();
  }

  /**
   * Puts the index under the key "index" and sends it for this view's id through RCTEventEmitter.
   * The cast needs the view's context to be a ReactContext.
   */
  private void sendEvent(String event, int rowIndex) {
    System.out.println("reactNativeEvent");
    WritableMap eventData = Arguments.createMap();
    eventData.putInt("index", rowIndex);
    ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(getId(), event, eventData);
  }

  /**
   * Passes the three current lists to the adapter even if some setters have not run yet. Any
   * exception is reported to Crashlytics and swallowed, so setters never see a failure. Column
   * styles travel through setColumnStyles instead.
   */
  private void refreshTable() {
    try {
      tableAdapter.setAllItems(columnHeaders, rowHeaders, productRows);
      tableAdapter.notifyDataSetChanged();
      requestLayout();
    } catch (Exception err) {
      Crashlytics.logException(err);
    }
  }

  /**
   * Each row array holds a name string at index 0, a map with "price" and a "logos" array at index
   * 1, and maps with "price" and "location" after that. For example, ["Milk", {price:"2.50",
   * logos:["a"]}, {price:"2.70", location:"X"}] gives three CellData: the name, a price with one
   * logo, and a price with a location.
   */
  public void setProductRows(ReadableArray items) {
    productRows = new ArrayList<>();

    for (int rowIndex = 0; rowIndex < items.toArrayList().size(); rowIndex++) {
      ArrayList<CellData> oneRow = new ArrayList<>();

      for (int j = 0; j < items.getArray(rowIndex).size(); j++) {
        List<String> data = new ArrayList<>();

        // Only the cell at index 1 fills the list; the others get an empty list.
        if (j == 0) {
          oneRow.add(new CellData(items.getArray(rowIndex).getString(j), data));
        } else if (j == 1) {

          for (int y = 0; y < items.getArray(rowIndex).getMap(j).getArray("logos").size(); y++) {
            data.add(items.getArray(rowIndex).getMap(j).getArray("logos").getString(y));
          }
          oneRow.add(new CellData(items.getArray(rowIndex).getMap(j).getString("price"), data));
        } else {
          String price = items.getArray(rowIndex).getMap(j).getString("price");
          String location = items.getArray(rowIndex).getMap(j).getString("location");
          oneRow.add(new CellData(price, data, location));
        }
      }
      productRows.add(oneRow);
    }

    // Parsing happens outside refreshTable's try, so a malformed row throws to the caller before
    // the table changes.
    refreshTable();
  }

  public void setColumnHeaders(ArrayList<Object> titles) {
    columnHeaders = new ArrayList<>();

    // The text of each title comes from its toString, in list order.
    for (int i = 0; i < titles.size(); i++) {
      columnHeaders.add(new ColumnHeader(titles.get(i).toString()));
    }

    refreshTable();
  }


  public void setRowHeaders(ArrayList<Object> titles) {
    rowHeaders = new ArrayList<>();

    for (int i = 0; i < titles.size(); i++) {
      rowHeaders.add(new RowHeader(titles.get(i).toString()));
    }

    refreshTable();
  }


  /**
   * Each entry must be a HashMap of strings, or the cast throws. "hasHeaderSeparator" defaults to
   * true when it is absent.
   */
  public void setColumnStyles(ArrayList<Object> colors) {
    columnStyles = new ArrayList<>();

    for (int i = 0; i < colors.size(); i++) {
      String headerBgColor = (String) ((HashMap<String, Object>) colors.get(i)).get("headerBgColor");
      String bgColor = (String) ((HashMap<String, Object>) colors.get(i)).get("bgColor");
      String textColor = (String) ((HashMap<String, Object>) colors.get(i)).get("textColor");
      Boolean hasSeparator = (Boolean) ((HashMap<String, Object>) colors.get(i)).get("hasHeaderSeparator");

      columnStyles.add(new ColorScheme(headerBgColor, bgColor, textColor, hasSeparator != null ? hasSeparator : true));
    }


    // Styles go to the adapter directly before the refresh.
    tableAdapter.setColorSchemes(columnStyles);
    refreshTable();
  }

  public void initTableView() {
    // Inflates the layout with this view as its parent, so the table becomes its child.
    rootView = RelativeLayout.inflate(context, R.layout.tableview, this);

    tableView = rootView.findViewById(R.id.table_view);
    tableAdapter = new MyListTableAdapter(this);
    tableView.setAdapter(tableAdapter);

    tableView.setHasFixedWidth(true);

    tableView.setTableViewListener(new SimpleTableViewListener() {
      @Override
      public void onColumnHeaderClicked(RecyclerView.ViewHolder viewHolder, int column) {
        super.onColumnHeaderClicked(viewHolder, column);

        // Sends the column index.
        sendEvent(isEdit ? "onRemoveProduct" : "onPressProduct", column);
      }

      // An empty override, so long-pressing a column header does nothing.
      @Override
      public void onColumnHeaderLongPressed(RecyclerView.ViewHolder viewHolder, int column) {
      }

      @Override
      public void onCellClicked(RecyclerView.ViewHolder viewHolder, int x, int y) {
        super.onCellClicked(viewHolder, x, y);

        // Sends y, the row of the tapped cell.
        sendEvent(isEdit ? "onRemoveProduct" : "onPressProduct", y);
      }

      // An empty override, so long-pressing a row header does nothing.
      @Override
      public void onRowHeaderLongPressed(RecyclerView.ViewHolder viewHolder, int y) {
      }

      @Override
      public void onRowHeaderClicked(RecyclerView.ViewHolder viewHolder, int row) {
        super.onRowHeaderClicked(viewHolder, row);

        sendEvent(isEdit ? "onRemoveProduct" : "onPressProduct", row);
      }

      @Override
      public void onCellLongPressed(RecyclerView.ViewHolder viewHolder, int x, int y) {
        super.onCellLongPressed(viewHolder, x, y);

        // A long press sends x, the column, while a tap sends the row.
        sendEvent(isEdit ? "onRemoveProduct" : "onPressProduct", x);
      }
    });

  }

  public String getInStoreText() {
    return this.inStoreText;
  }

  /**
   * Measures exactly at the current width and height, then lays out at the current bounds, without
   * waiting for another layout pass from the parent.
   */
  private final Runnable relayoutRunnable = () -> {
    measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));

    layout(getLeft(), getTop(), getRight(), getBottom());
  };

  @Override
  public void requestLayout() {
    super.requestLayout();

    // Posted, so the relayout runs after the current call returns; refreshTable's requestLayout
    // takes this path too.
    post(relayoutRunnable);
  }

  public void setInStoreText(String inStore) {
    this.inStoreText = inStore;
    this.refreshTable();
  }

  public void setIsEdit(boolean isEdit) {
    this.isEdit = isEdit;
    this.tableAdapter.setEditMode(isEdit);
    this.refreshTable();
  }

  public void setPriceAlertLength(int value) {
    // Forwards the count to the adapter unchanged.
    this.tableAdapter.setAlertRowCount(value);
    this.refreshTable();
  }
}
