/*
 * Checks both ways the selection screen can end with a chosen method: tapping one of the listed
 * methods, or adding one through the add list. The methods are created on the backend first and
 * passed in the intent together with the preselected one. Either way, the screen returns the
 * method's id under "id".
 */
package eu.syrelio.features.payment.methodselection;

import static eu.syrelio.TestViews.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.payment.view2.PaymentMethodViewHolder;
import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestUser;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;
import eu.syrelio.features.payment.addpaymentmethod.list.NewPaymentMethodListActivity;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The order's payment option opens the choice of the user's methods; a tap, or a method added there, is the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodSelectionActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void choosesAMethodOrTheOneAdded() {
        ApiService api = TestUser.signIn("chooser@example.com").getApiService();
        // Two methods are created through the API so the list has a preselected row and a second
        // row to tap.
        api.addPaymentMethod(new PaymentMethodRequest("PAYPAL", null, null, null, null, PaymentMethodCreation.MANUAL)).blockingFirst();
        api.addPaymentMethod(new PaymentMethodRequest("GOOGLEPAY", null, null, null, null, PaymentMethodCreation.MANUAL)).blockingFirst();
        List<PaymentMethod> methods = api.getPaymentMethods().blockingFirst().getPaymentMethods();
        Intent intent = PaymentMethodSelectionActivity.createIntent(RuntimeEnvironment.getApplication(), methods,
                Collections.singletonList(methods.get(0)), false, "TAXI", null, null);

        PaymentMethodSelectionActivity activity = Robolectric.buildActivity(PaymentMethodSelectionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.listPaymentMethods);
        // Waiting for position 1 also makes sure position 0 is bound before its check icon is
        // read.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, ((PaymentMethodViewHolder) list.findViewHolderForAdapterPosition(0)).checkIcon.getVisibility());
        ((PaymentMethodViewHolder) list.findViewHolderForAdapterPosition(1)).container.performClick();
        // A tap sets RESULT_OK at once, with the tapped method's id rather than the preselected
        // one.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(methods.get(1).getId(), Shadows.shadowOf(activity).getResultIntent().getStringExtra("id"));

        // A new instance is built from the same intent, so the second path starts with no result
        // set.
        activity = Robolectric.buildActivity(PaymentMethodSelectionActivity.class, intent).setup().get();
        activity.findViewById(R.id.btAddPaymentMethod).performClick();
        ShadowActivity.IntentForResult add = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // The add button opens the add list for a result; only its class name is checked here.
        assertEquals(NewPaymentMethodListActivity.class.getName(), add.intent.getComponent().getClassName());
        // The method the list would have returned is created on the backend directly, which gives
        // it a real id.
        PaymentMethod added = api.addPaymentMethod(new PaymentMethodRequest("BRAINTREE", null, "nonce-1", null, null, PaymentMethodCreation.MANUAL))
                .blockingFirst().getPaymentMethod();
        Shadows.shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("method", added));
        // A method returned by the add list becomes the choice without a further tap, and its id
        // is the screen's result.
        assertEquals(added.getId(), Shadows.shadowOf(activity).getResultIntent().getStringExtra("id"));
    }
}
