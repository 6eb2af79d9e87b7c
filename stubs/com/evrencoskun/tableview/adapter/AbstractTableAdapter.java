// Stand-in for TableView's AbstractTableAdapter: setAllItems(columns, rows, cells) keeps the table's
// items, notifyDataSetChanged() rebuilds the whole table from them at once, with the corner, holders
// and bindings that the subclass makes.
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTableAdapter<CH, RH, C> {
  private TableView tableView;
  private List<CH> columnHeaders = Collections.emptyList();
  private List<RH> rowHeaders = Collections.emptyList();
  private List<List<C>> cells = Collections.emptyList();

  public AbstractTableAdapter(Context context) {
  }

  public void setTableView(TableView tableView) {
    this.tableView = tableView;
  }

  /**
   * The library's setAllItems refreshes the table at once; this stub only keeps the lists, and
   * nothing shows until notifyDataSetChanged is called.
   */
  public void setAllItems(List<CH> columnHeaders, List<RH> rowHeaders, List<List<C>> cells) {
    this.columnHeaders = columnHeaders != null ? columnHeaders : Collections.emptyList();
    this.rowHeaders = rowHeaders != null ? rowHeaders : Collections.emptyList();
    this.cells = cells != null ? cells : Collections.emptyList();
  }

  public void notifyDataSetChanged() {
    tableView.removeAllViews();
    ViewGroup header = tableView.addRow();
    header.addView(onCreateCornerView(header));
    for (int column = 0; column < columnHeaders.size(); column++) {
      AbstractViewHolder holder =
          onCreateColumnHeaderViewHolder(header, getColumnHeaderItemViewType(column));
      onBindColumnHeaderViewHolder(holder, columnHeaders.get(column), column);
      tableView.addColumnHeader(header, holder, column);
    }
    for (int row = 0; row < Math.max(rowHeaders.size(), cells.size()); row++) {
      ViewGroup line = tableView.addRow();
      if (row < rowHeaders.size()) {
        AbstractViewHolder holder = onCreateRowHeaderViewHolder(line, getRowHeaderItemViewType(row));
        onBindRowHeaderViewHolder(holder, rowHeaders.get(row), row);
        tableView.addRowHeader(line, holder, row);
      }
      List<C> rowCells = row < cells.size() ? cells.get(row) : Collections.emptyList();
      for (int column = 0; column < rowCells.size(); column++) {
        AbstractViewHolder holder = onCreateCellViewHolder(line, getCellItemViewType(column));
        onBindCellViewHolder(holder, rowCells.get(column), column, row);
        tableView.addCell(line, holder, column, row);
      }
    }
  }

  public abstract View onCreateCornerView(ViewGroup parent);

  public abstract int getColumnHeaderItemViewType(int column);

  public abstract int getRowHeaderItemViewType(int row);

  public abstract int getCellItemViewType(int column);

  public abstract AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

  public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItem, int column);

  public abstract AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

  public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItem, int row);

  public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

  public abstract void onBindCellViewHolder(AbstractViewHolder holder, Object cellItem, int column, int row);
}
