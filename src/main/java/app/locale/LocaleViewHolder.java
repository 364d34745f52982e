/*
 * Plain holder for an item_locale row. Adapters look up localeLabel on itemView at bind time
 * instead of caching it here.
 */
package app.locale;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleViewHolder extends RecyclerView.ViewHolder {

    public LocaleViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
