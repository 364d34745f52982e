/*
 * Adds a divider decoration to a RecyclerView, using the list_divider color and a size argument of
 * 1.0.
 */
package app.ui.list;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

@Deprecated
public final class ListDividers {
    public static void addDivider(Context context, RecyclerView recyclerView, int paddingStart, int paddingEnd) {
        Resources res = context.getResources();
        int dividerColor = androidx.core.content.ContextCompat.getColor(context, R.color.list_divider);
        DividerItemDecoration d = new DividerItemDecoration(res, dividerColor, 1.0F);
        d.setInset(paddingStart, paddingEnd);
        // Each call adds a new decoration, so calling this twice on the same list adds two
        // dividers.
        recyclerView.addItemDecoration(d);
    }


}
