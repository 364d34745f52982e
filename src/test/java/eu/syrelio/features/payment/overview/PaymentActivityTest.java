/*
 * Covers the payment overview: listing the account's methods, making one the default, adding one
 * through a merchant page reached from the add list, and setting the tip and a method's
 * settlement. Each test signs in its own account, creates what it needs through the API, then
 * drives rows, popups and dialogs. It then waits until the backend shows the change as stored.
 * Popup menus are found through Robolectric's latest popup window, because they are not part of
 * the activity's view tree.
 */
package eu.syrelio.features.payment.overview;

import static eu.syrelio.TestViews.all;
import static eu.syrelio.TestViews.rowOf;
import static eu.syrelio.TestViews.waitFor;
import static eu.syrelio.TestViews.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.payment.view2.PaymentMethodViewHolder;
import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestBrowser;
import eu.syrelio.TestUser;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;
import eu.syrelio.customviews.payment.tipsbutton.TipsButtonView;
import eu.syrelio.features.payment.addpaymentmethod.list.NewPaymentMethodListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import session.UserComponent;

/**
 * The drawer's payment entry lists the user's payment methods each time it opens; choosing "default" on one makes it the default.
 * The same screen sets the tip and changes a method's settlement, and lists a method added on a merchant's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    /**
     * Static so that addsAMethodOnTheMerchantsPage can confirm the merchant page on the backend
     * itself.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void listsTheMethodsAndSetsTheDefault() {
        UserComponent user = TestUser.signIn("payer@example.com");
        user.getApiService().addPaymentMethod(new PaymentMethodRequest("PAYPAL", null, null, null, null, PaymentMethodCreation.MANUAL)).blockingFirst();
        // Only the second method's id is kept, because it is the one made the default below.
        String second = user.getApiService().addPaymentMethod(new PaymentMethodRequest("GOOGLEPAY", null, null, null, null, PaymentMethodCreation.MANUAL))
                .blockingFirst().getPaymentMethod().getId();
        // opened, closed and opened again, the overview lists the methods both times
        ActivityController<PaymentActivity> first = Robolectric.buildActivity(PaymentActivity.class,
                PaymentActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup();
        RecyclerView firstList = first.get().findViewById(R.id.listPaymentMethods);
        waitFor(() -> firstList.getAdapter().getItemCount() == 2);
        // The first instance is taken through its whole lifecycle to its end, so the second one
        // starts fresh and must load the list again.
        first.pause().stop().destroy();
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
                PaymentActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        RecyclerView list = activity.findViewById(R.id.listPaymentMethods);
        // Two items and a bound view holder at position 1 are needed before that row can be
        // clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        PaymentMethodViewHolder row = (PaymentMethodViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, row.checkIcon.getVisibility());

        row.container.performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = all(popup.getContentView(), ListView.class).get(0);
        // Tapping a row opens a popup; its first option is the one that makes the method the
        // default.
        options.performItemClick(options.getChildAt(0), 0, 0);

        waitFor(() -> ((PaymentMethodViewHolder) list.findViewHolderForAdapterPosition(1)).checkIcon.getVisibility() == View.VISIBLE);
        // A visible icon is not enough: the backend's settings must also name this method as the
        // favourite.
        assertEquals(second, user.getApiService().getPaymentSettings().blockingFirst().getFavoritePaymentMethodID());
    }

    @Test
    public void addsAMethodOnTheMerchantsPage() throws Exception {
        TestUser.signIn("banker@example.com");
        PaymentActivity overview = Robolectric.buildActivity(PaymentActivity.class,
                PaymentActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        overview.findViewById(R.id.btAddPaymentMethod).performClick();
        // The overview starts the add list for a result, and the list is built from that very
        // intent.
        Intent add = Shadows.shadowOf(overview).getNextStartedActivityForResult().intent;
        ActivityController<NewPaymentMethodListActivity> list = Robolectric.buildActivity(NewPaymentMethodListActivity.class, add).setup();
        waitFor(() -> withText(list.get().getWindow().getDecorView(), "Banküberweisung") != null);
        rowOf(withText(list.get().getWindow().getDecorView(), "Banküberweisung")).performClick();
        // Coming back from the page with nothing confirmed on the backend shows an error dialog,
        // whose message is checked against the string resource.
        list.newIntent(TestBrowser.returnLink(list.get()));
        assertEquals(list.get().getString(R.string.new_payment_method_error_amazon),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        rowOf(withText(list.get().getWindow().getDecorView(), "Banküberweisung")).performClick();
        // The page is started as a browser intent whose data URI carries request_id. Confirming
        // that id on the backend before the return link arrives is what makes the second return
        // succeed.
        backend.merchantPageConfirmed(Shadows.shadowOf(list.get()).peekNextStartedActivity().getData().getQueryParameter("request_id"));
        list.newIntent(TestBrowser.returnLink(list.get()));
        waitFor(list.get()::isFinishing);
        // The list's result is handed back to the overview, which then shows the new method among
        // its rows.
        Shadows.shadowOf(overview).receiveResult(add, Activity.RESULT_OK, Shadows.shadowOf(list.get()).getResultIntent());
        waitFor(() -> withText(overview.getWindow().getDecorView(), "Banküberweisung") != null);
    }

    @Test
    public void setsTheTipAndChangesASettlement() {
        UserComponent user = TestUser.signIn("tipper@example.com");
        // A BAR method with the PRIVAT settlement gives a row whose settlement can be changed.
        user.getApiService().addPaymentMethod(new PaymentMethodRequest("BAR", null, null, null, "PRIVAT", PaymentMethodCreation.MANUAL)).blockingFirst();
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
                PaymentActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        TipsButtonView tips = activity.findViewById(R.id.vgTipsButtonView);
        // The tip buttons appear only after loading. Four children mean they are all present, and
        // each one is tagged with its value.
        waitFor(() -> tips.getChildCount() == 4);
        tips.findViewWithTag(10).performClick();
        // Tapping the button tagged 10 stores 10 as the selected tip on the backend.
        waitFor(() -> user.getApiService().getPaymentSettings().blockingFirst().getSelectedTipValue() == 10);

        RecyclerView list = activity.findViewById(R.id.listPaymentMethods);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        ((PaymentMethodViewHolder) list.findViewHolderForAdapterPosition(0)).container.performClick();
        ListView options = all(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class).get(0);
        options.performItemClick(options.getChildAt(1), 1, 0);
        // Here the dialog is shown by the first fragment's child fragment manager, not by the
        // activity's own.
        FragmentManager dialogs = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        waitFor(() -> dialogs.findFragmentByTag("dialog_settlement_types") != null);
        ListView choices = ((DialogFragment) dialogs.findFragmentByTag("dialog_settlement_types")).getDialog().findViewById(R.id.settlementList);
        // The second settlement is picked, and the test waits until the backend stores it as
        // GESCHAEFTLICH.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        waitFor(() -> "GESCHAEFTLICH".equals(user.getApiService().getPaymentMethods().blockingFirst().getPaymentMethods().get(0).getChargingMethod()));
    }
}
