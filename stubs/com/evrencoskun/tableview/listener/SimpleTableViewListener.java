// Stand-in for TableView's listener of clicks and long presses on column headers, row headers and
// cells. Each does nothing until overridden.
package com.evrencoskun.tableview.listener;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleTableViewListener {
  public void onColumnHeaderClicked(RecyclerView.ViewHolder columnHeaderView, int column) {
  }

  public void onColumnHeaderLongPressed(RecyclerView.ViewHolder columnHeaderView, int column) {
  }

  public void onCellClicked(RecyclerView.ViewHolder cellView, int column, int row) {
  }

  public void onRowHeaderLongPressed(RecyclerView.ViewHolder rowHeaderView, int row) {
  }

  public void onRowHeaderClicked(RecyclerView.ViewHolder rowHeaderView, int row) {
  }

  public void onCellLongPressed(RecyclerView.ViewHolder cellView, int column, int row) {
  }
}
