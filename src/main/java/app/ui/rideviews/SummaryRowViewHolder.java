/*
 * Caches the container, title and amount views of one summary row, found once at construction, so
 * a caller can set the row's text directly.
 */
package app.ui.rideviews;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

public class SummaryRowViewHolder {

    public final RelativeLayout layout;
    public final TextView tvAmount;
    public final TextView tvTitle;

    /**
     * Uses the same three ids as PaymentInstrumentViewHolder, so any layout built for that holder
     * also has every id this holder looks up.
     */
    public SummaryRowViewHolder(View view) {
        layout = (RelativeLayout) view.findViewById(R.id.vgLayout);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvAmount = (TextView) view.findViewById(R.id.tvAmount);
    }
}
