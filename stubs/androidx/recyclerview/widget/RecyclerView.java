// Stand-in for androidx's RecyclerView, holding only its ViewHolder: the table stand-in lays
// out every item at once and recycles none.
package androidx.recyclerview.widget;

import android.view.View;

public class RecyclerView {
  public abstract static class ViewHolder {
    public final View itemView;
    public ViewHolder(View itemView) {
      this.itemView = itemView;
    }

    public final void setIsRecyclable(boolean recyclable) {
      // The table stand-in recycles no holder, so each keeps its item whatever this says.
    }
  }
}
