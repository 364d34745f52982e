package app.bookmarks.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R.ViewIds;

import eu.syrelio.customviews.imageview.TaxiImageView;

/**
 * Caches the row's child views so each lookup by id happens once per inflated view, not on every
 * bind.
 */
public class ListRowHolder {
    public final RelativeLayout vgListLayout;
    public final TaxiImageView ivIcon;
    public final TextView tvTitle;

    public ListRowHolder(View v) {
        vgListLayout = v.findViewById(ViewIds.vgListLayout);
        ivIcon = v.findViewById(ViewIds.ivIcon);
        tvTitle = v.findViewById(ViewIds.tvTitle);
    }
}
