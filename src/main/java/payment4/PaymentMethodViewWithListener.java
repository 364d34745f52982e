/*
 * Adds a success callback to PaymentMethodViewImpl. After the parent records the analytics event,
 * an optional ChangeListener is told that the change succeeded.
 */
package payment4;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import eu.syrelio.api.model.payment.PaymentMethodPostResult;

public class PaymentMethodViewWithListener extends PaymentMethodViewImpl {

    private ChangeListener listener;

    public interface ChangeListener {
        void onChanged();
    }

    public PaymentMethodViewWithListener(Activity activity, FragmentManager fragmentManager, ChangeListener listener) {
        super(activity, fragmentManager);
        this.listener = listener;
    }

    @Override
    public void showChanged(PaymentMethodPostResult updatedPaymentMethod, String paymentMethodId) {
        super.showChanged(updatedPaymentMethod, paymentMethodId);
        // A null listener is allowed and is simply skipped.
        ChangeListener listener = this.listener;
        if (listener != null) {
            listener.onChanged();
        }
    }
}
