package eu.syrelio.features.payment.overview;

import static eu.syrelio.TestViews.all;
import static eu.syrelio.TestViews.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.view2.PaymentMethodViewHolder;
import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestUser;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import session.UserComponent;

/**
 * The drawer's payment entry lists the user's payment methods; choosing "default" on one makes it the default.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void listsTheMethodsAndSetsTheDefault() {
        UserComponent user = TestUser.signIn("payer@example.com");
        user.getApiService().addPaymentMethod(new PaymentMethodRequest("PAYPAL", null, null, null, null, PaymentMethodCreation.MANUAL)).blockingFirst();
        String second = user.getApiService().addPaymentMethod(new PaymentMethodRequest("GOOGLEPAY", null, null, null, null, PaymentMethodCreation.MANUAL))
                .blockingFirst().getPaymentMethod().getId();
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
                PaymentActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        RecyclerView list = activity.findViewById(R.id.listPaymentMethods);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        PaymentMethodViewHolder row = (PaymentMethodViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, row.checkIcon.getVisibility());

        row.container.performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = all(popup.getContentView(), ListView.class).get(0);
        options.performItemClick(options.getChildAt(0), 0, 0);

        waitFor(() -> ((PaymentMethodViewHolder) list.findViewHolderForAdapterPosition(1)).checkIcon.getVisibility() == View.VISIBLE);
        assertEquals(second, user.getApiService().getPaymentSettings().blockingFirst().getFavoritePaymentMethodID());
    }
}
