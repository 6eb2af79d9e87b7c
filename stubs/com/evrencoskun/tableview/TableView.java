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
import com.evrencoskun.tableview.j.b;

public class TableView extends LinearLayout {
  private b listener = new b();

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

  public void setTableViewListener(b listener) {
    this.listener = listener;
  }

  public ViewGroup addRow() {
    LinearLayout row = new LinearLayout(getContext());
    addView(row);
    return row;
  }

  public void addColumnHeader(ViewGroup row, AbstractViewHolder holder, int column) {
    row.addView(holder.itemView);
    holder.itemView.setOnClickListener(v -> listener.a(holder, column));
    holder.itemView.setOnLongClickListener(v -> {
      listener.b(holder, column);
      return true;
    });
  }

  public void addRowHeader(ViewGroup row, AbstractViewHolder holder, int rowIndex) {
    row.addView(holder.itemView);
    holder.itemView.setOnClickListener(v -> listener.e(holder, rowIndex));
    holder.itemView.setOnLongClickListener(v -> {
      listener.d(holder, rowIndex);
      return true;
    });
  }

  public void addCell(ViewGroup row, AbstractViewHolder holder, int column, int rowIndex) {
    row.addView(holder.itemView);
    holder.itemView.setOnClickListener(v -> listener.c(holder, column, rowIndex));
    holder.itemView.setOnLongClickListener(v -> {
      listener.f(holder, column, rowIndex);
      return true;
    });
  }
}
