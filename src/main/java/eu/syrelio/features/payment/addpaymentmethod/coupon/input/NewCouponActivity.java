/*
 * Hosts the coupon entry screen. The static builders put the payment method type and an optional
 * follow-up intent into extras, and onCreate passes both on to a NewCouponFragment placed in the
 * frame container.
 */
package eu.syrelio.features.payment.addpaymentmethod.coupon.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.payment.PaymentMethodType;

import app.activity.BaseActivity2;

public class NewCouponActivity extends BaseActivity2 {

 public static Intent createIntentWithLaunch(Context context, PaymentMethodType type, Intent launchIntent) {
    Intent intent = new Intent(context, NewCouponActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("launchOnSuccess", launchIntent);
    return intent;
  }

  public static Intent createIntent(Context context, PaymentMethodType type) {
    // The follow-up intent is null here, so the fragment starts nothing after a successful add.
    return createIntentWithLaunch(context, type, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base_with_frame);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Only on a fresh start: after recreation the fragment manager restores the existing fragment,
    // and adding another would stack a second copy.
    if (savedInstanceState == null) {
      NewCouponFragment fragment = NewCouponFragment.newInstance((PaymentMethodType) getIntent().getSerializableExtra("type"),
          (Intent) getIntent().getParcelableExtra("launchOnSuccess"));
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.vwContainer, fragment)
          .commit();
    }
  }
}
