/*
 * Shows the dialog that confirms a newly added payment method. The factory stores the post result
 * and the chosen type as serializable arguments, and onCreateDialog reads them back to choose a
 * title and a message. The OK button's listener is a plain field set through
 * setPositiveClickListener, not part of the arguments, so it has to be set before the dialog is
 * created.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.PaymentMethodType;

public class NewPaymentMethodDialogFragment extends AppCompatDialogFragment {

    private DialogInterface.OnClickListener positiveClickListener;

    /**
     * Either value may be null, and onCreateDialog has a fallback for each.
     */
    public static NewPaymentMethodDialogFragment newInstance(PaymentMethodPostResult result, PaymentMethodType method) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        bundle.putSerializable("method", method);

        NewPaymentMethodDialogFragment fragment = new NewPaymentMethodDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PaymentMethodPostResult result = (PaymentMethodPostResult)getArguments().getSerializable("result");
        PaymentMethodType method = (PaymentMethodType)getArguments().getSerializable("method");

        // Title precedence is the added method's own title, then the type's title, then the
        // generic string resource. For example, a result with no payment method and a type titled
        // "Card" gives "Card".
        String title = getString(R.string.menu_main_payment_method);
        if (result != null && result.getPaymentMethod() != null) {
            title = result.getPaymentMethod().getTitle();
        }
        else if ( method != null ) {
            title = method.getTitle();
        }

        // With no result the message is an empty string rather than null.
        return new AlertDialog.Builder(getActivity())
                .setMessage(result == null ? "" : result.getMessage())
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, positiveClickListener)
                .create();
    }

    public void setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }
}
