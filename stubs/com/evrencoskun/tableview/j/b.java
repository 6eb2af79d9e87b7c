// Stand-in for TableView's listener: a column header click a and long press b, a cell click c and
// long press f, a row header long press d and click e. Each does nothing until overridden.
package com.evrencoskun.tableview.j;

import androidx.recyclerview.widget.RecyclerView;

public class b {
  public void a(RecyclerView.ViewHolder columnHeaderView, int column) {
  }

  public void b(RecyclerView.ViewHolder columnHeaderView, int column) {
  }

  public void c(RecyclerView.ViewHolder cellView, int column, int row) {
  }

  public void d(RecyclerView.ViewHolder rowHeaderView, int row) {
  }

  public void e(RecyclerView.ViewHolder rowHeaderView, int row) {
  }

  public void f(RecyclerView.ViewHolder cellView, int column, int row) {
  }
}
