/*
 * Hosts PaymentFragment in the base frame layout and forwards the "is_first" flag from newIntent
 * to it. The up button is enabled when an action bar is present.
 */
package eu.syrelio.features.payment.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import at.austrosoft.t4me.Holl_Inge.R;

import app.activity.BaseActivity2;

public class PaymentActivity extends BaseActivity2 {

    public static Intent newIntent(Context context, boolean isFirstPayment){
        return new Intent(context, PaymentActivity.class).putExtra("is_first", isFirstPayment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_with_frame);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores the existing fragment, and adding another would stack a duplicate in
        // vwContainer.
        if(savedInstanceState == null){
            boolean isFirstPayment = getIntent().getBooleanExtra("is_first", false);
            PaymentFragment fragment = PaymentFragment.newInstance(isFirstPayment);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vwContainer, fragment)
                    .commit();
        }
    }
}
