/*
 * Holds the layout, icon and title views of a list row, found by id in the view passed to the
 * constructor so later updates can reuse them without looking them up again.
 */
package app.bookmarks.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.customviews.imageview.TaxiImageView;

public class ListRowHolder {
    public final RelativeLayout vgListLayout;
    public final TaxiImageView ivIcon;
    public final TextView tvTitle;

    public ListRowHolder(View v) {
        vgListLayout = v.findViewById(R.id.vgListLayout);
        ivIcon = v.findViewById(R.id.ivIcon);
        tvTitle = v.findViewById(R.id.tvTitle);
    }
}
