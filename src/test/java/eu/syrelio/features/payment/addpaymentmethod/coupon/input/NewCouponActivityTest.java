/*
 * Two runs of the coupon screen against a local backend. One types a code and saves through the
 * menu; the other grants the camera permission and feeds a code to the scanner view. Both end with
 * a dialog and a result intent whose method extra is a payment method titled Gutschein.
 */
package eu.syrelio.features.payment.addpaymentmethod.coupon.input;

import static eu.syrelio.TestViews.all;
import static eu.syrelio.TestViews.waitFor;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestCamera;
import eu.syrelio.TestUser;
import eu.syrelio.api.model.order.PaymentMethod;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer's gift entry opens the coupon screen; a code typed in, or read by the camera, is added as a
 * coupon payment method.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCouponActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void addsTheTypedCode() {
        TestUser.signIn("coupon@example.com");
        // The second createIntent argument is left null in both tests.
        NewCouponActivity activity = Robolectric.buildActivity(NewCouponActivity.class,
                NewCouponActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        View content = activity.findViewById(R.id.vwContainer);
        // The input fields are added to the container asynchronously, so the test waits until
        // all() finds an EditText.
        waitFor(() -> !all(content, EditText.class).isEmpty());
        // Without camera permission the scan button is shown; with the permission granted, as in
        // the second test, it is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btScan).getVisibility());

        all(content, EditText.class).get(0).setText("XMAS");
        Shadows.shadowOf(activity).clickMenuItem(R.id.menuSave);
        // The dialog appears after saving, by which time the result has been set.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        PaymentMethod coupon = (PaymentMethod) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("method");
        assertEquals("Gutschein", coupon.getTitle());
    }

    @Test
    public void addsTheScannedCode() {
        TestUser.signIn("scanner@example.com");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NewCouponActivity activity = Robolectric.buildActivity(NewCouponActivity.class,
                NewCouponActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        View content = activity.findViewById(R.id.vwContainer);
        waitFor(() -> !all(content, EditText.class).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.btScan).getVisibility());

        // TestCamera.scan hands the code to the scanner view. The screen fills the first field
        // with it and adds the coupon without a save click.
        TestCamera.scan(activity.findViewById(R.id.vgScanner), "EASTER24");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("EASTER24", all(content, EditText.class).get(0).getText().toString());
        PaymentMethod coupon = (PaymentMethod) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("method");
        assertEquals("Gutschein", coupon.getTitle());
    }
}
