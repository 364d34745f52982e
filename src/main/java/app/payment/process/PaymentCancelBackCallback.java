/*
 * Intercepts back presses once it is enabled, and shows a short payment-in-progress hint toast
 * instead of navigating back.
 */
package app.payment.process;

import android.content.Context;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import at.austrosoft.t4me.Holl_Inge.R;

public final class PaymentCancelBackCallback extends OnBackPressedCallback {

  private final Context context;

  public PaymentCancelBackCallback(Context context) {
    // Starts disabled, so back works normally until the owner enables this callback.
    super(false);
    this.context = context;
  }

  @Override public void handleOnBackPressed() {
    Toast.makeText(context, R.string.paying_hint_cancel_payment_in_progress, Toast.LENGTH_SHORT).show();
  }
}
