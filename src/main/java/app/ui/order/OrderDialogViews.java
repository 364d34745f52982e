/*
 * Holds the order dialog's title, message, currency, remaining-amount text and OK button. They are
 * looked up once from a root view, so callers reach them without repeated findViewById calls.
 */
package app.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

public class OrderDialogViews {

    public final TextView title;
    public final TextView message;
    public final TextView currency;
    public final TextView restAmount;
    public final Button okButton;

    public OrderDialogViews(View rootView) {
        this.title = rootView.findViewById(R.id.tvTitle);
        this.message = rootView.findViewById(R.id.tvMessage);
        this.currency = rootView.findViewById(R.id.tvCurrency);
        this.restAmount = rootView.findViewById(R.id.tvRestAmount);
        // Any id missing from the given layout leaves its field null.
        this.okButton = rootView.findViewById(R.id.btOK);
    }
}
