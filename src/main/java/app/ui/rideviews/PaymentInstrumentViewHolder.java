/*
 * Looks up the four views of one payment instrument row (container, icon, title and amount) once,
 * when constructed, so callers can fill them without calling findViewById again.
 */
package app.ui.rideviews;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.customviews.imageview.TaxiImageView;

public class PaymentInstrumentViewHolder {

    public final RelativeLayout layout;
    public final TaxiImageView ivPaymentInstrument;
    public final TextView tvAmount;
    public final TextView tvTitle;

    /**
     * Every id must exist under view with the matching type. A missing id leaves its field null,
     * and a view of another type throws ClassCastException.
     */
    public PaymentInstrumentViewHolder(View view) {
        layout = (RelativeLayout) view.findViewById(R.id.vgLayout);
        ivPaymentInstrument = (TaxiImageView) view.findViewById(R.id.ivPaymentInstrument);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvAmount = (TextView) view.findViewById(R.id.tvAmount);
    }
}
