/*
 * Hosts the payment-method list fragment in a single frame container and routes outside events
 * into it. Callers start it through one of two intent factories. One passes a payment id, which
 * the fragment later hands to the view model's selectTypeByKey. The other passes settlement types
 * plus product, process and order ids. Results of the drop-in request are forwarded to the first
 * fragment, redirect URIs delivered through onNewIntent go to the fragment's handleRedirectUri,
 * and the user id is read from the launching intent.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import at.austrosoft.t4me.Holl_Inge.R;

import app.activity.BaseActivity2;

import eu.syrelio.api.model.payment.SettlementType;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger;

import session.HasUserId;

/**
 * Activity that holds the fragment used for linking of payment methods.
 */
public class NewPaymentMethodListActivity extends BaseActivity2 implements HasUserId {

    private NewPaymentMethodListFragment fragment;

    /**
     * Only the "id" extra is set, so onCreate takes the id branch.
     */
    public static Intent createIntent(Context context, String paymentId) {
        Intent intent = new Intent(context, NewPaymentMethodListActivity.class);
        intent.putExtra("id", paymentId);
        return intent;
    }

    /**
     * The list is cast to ArrayList so it can travel as a Serializable extra. A caller passing any
     * other List implementation gets a ClassCastException here.
     */
    public static Intent createIntentWithSettlementTypes(Context context, List<SettlementType> settlementTypes, String productId, String paymentProcessId, String orderId) {
        Intent intent = new Intent(context, NewPaymentMethodListActivity.class);
        intent.putExtra("settlementTypes", (ArrayList<SettlementType>) settlementTypes );
        intent.putExtra("productId", productId);
        intent.putExtra("paymentProcessId", paymentProcessId);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hack to forward activity result from Braintree. The SDK only calls the activity, not any
        // fragments.

        if (requestCode == 2005) {
            // Request code 2005 is the one the fragment passes to launchDropInForResult. This line
            // relies on the list fragment being the first fragment the manager holds.
            Fragment listFragment = getSupportFragmentManager().getFragments().get(0);
            listFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the vwContainer frame the fragment is placed in.
        setContentView(R.layout.activity_base_with_frame);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A fragment is added only on first creation. After recreation the framework restores it,
        // so the reference is looked up in the container instead of adding a second copy.
        if (savedInstanceState == null) {
            final List<SettlementType> settlementTypes = ( List<SettlementType> )getIntent().getSerializableExtra("settlementTypes");
            String _paymentId = getIntent().getStringExtra("id");
            // A non-empty id wins, and the settlement-type and id extras are then ignored even
            // when present.
            if (!TextUtils.isEmpty(_paymentId)){
                fragment = NewPaymentMethodListFragment.newInstanceForId(_paymentId);
            }else{
                fragment = NewPaymentMethodListFragment.newInstance(settlementTypes, getIntent().getStringExtra("productId"), getIntent().getStringExtra("paymentProcessId"), getIntent().getStringExtra("orderId"));
            }


            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vwContainer, fragment)
                    .commit();
        } else {
            fragment = (NewPaymentMethodListFragment)getSupportFragmentManager().findFragmentById(R.id.vwContainer);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri uri = intent.getData();
        Logger.debug("%s", uri);
        if (uri == null) {
            return;
        }

        // Depends on onCreate having set fragment. An intent without data was already ignored
        // above.
        fragment.handleRedirectUri(uri);
    }

    @Override
    public String getUserId() {
        // None of the factories here sets a "user_id" extra, so this is null unless the caller
        // adds one.
        return getIntent().getStringExtra("user_id");
    }
}
