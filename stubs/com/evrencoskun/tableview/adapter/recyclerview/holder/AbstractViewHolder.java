// Stand-in for TableView's AbstractViewHolder: the holder of one table item's view.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
  public AbstractViewHolder(View itemView) {
    super(itemView);
  }
}
