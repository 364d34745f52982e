/*
 * Looks up the drivers list screen's views once: the pull-to-refresh container, progress bar,
 * list, and the empty-state group with its text. It keeps them in final public fields, so screen
 * code can use them without repeating findViewById calls.
 */
package app.favorites.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.austrosoft.t4me.Holl_Inge.R;

public class DriversListViewHolder {
  public final SwipeRefreshLayout refreshLayout;
  public final ProgressBar progressBar;
  public final LinearLayout emptyStateContainer;
  public final RecyclerView driversList;
  public final TextView emptyText;

  public DriversListViewHolder(View view) {
    this.refreshLayout = view.findViewById(R.id.swipeRefresh);
    this.progressBar = view.findViewById(R.id.progress);
    this.emptyStateContainer = view.findViewById(R.id.vgEmptyState);
    this.driversList = view.findViewById(R.id.listDrivers);
    this.emptyText = view.findViewById(R.id.tvNoFavoriteDriverText);
  }
}
