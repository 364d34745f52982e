/*
 * Caches the container layout and title text of a RecyclerView list row, looked up once when the
 * holder is built so that binding needs no further view searches.
 */
package app.list.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

public class ListItemHolder extends RecyclerView.ViewHolder {

  public final RelativeLayout layoutContainer;
  public final TextView titleView;

  public ListItemHolder(View itemView) {
    super(itemView);

    // Both fields stay null if the inflated row lacks these ids.
    layoutContainer = itemView.findViewById(R.id.vgListLayout);
    titleView = itemView.findViewById(R.id.tvTitle);
  }
}
