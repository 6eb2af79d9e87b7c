// Stand-in for the TableView library's table: a vertical list of rows, the first holding the corner
// and the column headers, each later one a row header and that row's cells, all laid out at once.
// Each item's view is wired to the listener: a click and a long press per kind of item.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.SimpleTableViewListener;

public class TableView extends LinearLayout {
  private SimpleTableViewListener listener = new SimpleTableViewListener();

  public TableView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void setAdapter(AbstractTableAdapter<?, ?, ?> adapter) {
    adapter.setTableView(this);
  }

  public void setHasFixedWidth(boolean hasFixedWidth) {
    // Every column keeps the width its holder sets.
  }

  public void setTableViewListener(SimpleTableViewListener listener) {
    this.listener = listener;
  }

  public ViewGroup addRow() {
    LinearLayout row = new LinearLayout(getContext());
    addView(row);
    return row;
  }

  public void addColumnHeader(ViewGroup row, AbstractViewHolder holder, int column) {
    add(row, holder, () -> listener.onColumnHeaderClicked(holder, column), () -> listener.onColumnHeaderLongPressed(holder, column));
  }

  public void addRowHeader(ViewGroup row, AbstractViewHolder holder, int rowIndex) {
    add(row, holder, () -> listener.onRowHeaderClicked(holder, rowIndex), () -> listener.onRowHeaderLongPressed(holder, rowIndex));
  }

  public void addCell(ViewGroup row, AbstractViewHolder holder, int column, int rowIndex) {
    add(row, holder, () -> listener.onCellClicked(holder, column, rowIndex), () -> listener.onCellLongPressed(holder, column, rowIndex));
  }

  private void add(ViewGroup row, AbstractViewHolder holder, Runnable click, Runnable longPress) {
    row.addView(holder.itemView);
    holder.itemView.setOnClickListener(view -> click.run());
    holder.itemView.setOnLongClickListener(view -> {
      longPress.run();
      return true;
    });
  }
}
