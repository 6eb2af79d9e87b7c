// Stand-in for TableView's AbstractTableAdapter: u(columns, rows, cells) keeps the table's items,
// t() rebuilds the whole table from them at once. The subclass makes the corner b, and for column
// headers, row headers and cells the holders j, k, e of the view types a, c, d and binds them with
// g, f, h.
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

  public void u(List<CH> columnHeaders, List<RH> rowHeaders, List<List<C>> cells) {
    this.columnHeaders = columnHeaders != null ? columnHeaders : Collections.emptyList();
    this.rowHeaders = rowHeaders != null ? rowHeaders : Collections.emptyList();
    this.cells = cells != null ? cells : Collections.emptyList();
  }

  public void t() {
    tableView.removeAllViews();
    ViewGroup header = tableView.addRow();
    header.addView(b(header));
    for (int column = 0; column < columnHeaders.size(); column++) {
      AbstractViewHolder holder = j(header, a(column));
      g(holder, columnHeaders.get(column), column);
      tableView.addColumnHeader(header, holder, column);
    }
    for (int row = 0; row < Math.max(rowHeaders.size(), cells.size()); row++) {
      ViewGroup line = tableView.addRow();
      if (row < rowHeaders.size()) {
        AbstractViewHolder holder = k(line, c(row));
        f(holder, rowHeaders.get(row), row);
        tableView.addRowHeader(line, holder, row);
      }
      List<C> rowCells = row < cells.size() ? cells.get(row) : Collections.emptyList();
      for (int column = 0; column < rowCells.size(); column++) {
        AbstractViewHolder holder = e(line, d(column));
        h(holder, rowCells.get(column), column, row);
        tableView.addCell(line, holder, column, row);
      }
    }
  }

  public abstract View b(ViewGroup parent);

  public abstract int a(int column);

  public abstract int c(int row);

  public abstract int d(int column);

  public abstract AbstractViewHolder j(ViewGroup parent, int viewType);

  public abstract void g(AbstractViewHolder holder, Object columnHeaderItem, int column);

  public abstract AbstractViewHolder k(ViewGroup parent, int viewType);

  public abstract void f(AbstractViewHolder holder, Object rowHeaderItem, int row);

  public abstract AbstractViewHolder e(ViewGroup parent, int viewType);

  public abstract void h(AbstractViewHolder holder, Object cellItem, int column, int row);
}
