/*
 * Holds the views of one driver row in a RecyclerView. It resolves the row container, the circular
 * image, the title, the subtitle and the anchor button once, when the row view is created. Binding
 * code can then reuse these references each time the recycled row is shown again.
 */
package app.favorites.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.customviews.imageview.CircleTaxiImageView;

public class FavoriteDriverViewHolder extends RecyclerView.ViewHolder {
  public final RelativeLayout container;
  public final CircleTaxiImageView icon;
  public final TextView title;
  public final TextView subtitle;
  public final ImageButton anchorButton;

  public FavoriteDriverViewHolder(View itemView) {
    super(itemView);
    this.container = itemView.findViewById(R.id.vgFavoriteDriver);
    this.icon = itemView.findViewById(R.id.ivIcon);
    this.title = itemView.findViewById(R.id.tvTitle);
    this.subtitle = itemView.findViewById(R.id.tvSubtitle);
    this.anchorButton = itemView.findViewById(R.id.ivAnchorView);
  }
}
