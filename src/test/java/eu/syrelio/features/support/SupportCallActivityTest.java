/*
 * Starts the support call screen with a support id and a phone number, taps the call button and
 * checks two effects: a dial intent carrying that number, and exactly one posted notification.
 * Telephony is marked present and notifications are allowed before the screen starts, so both are
 * in place when the button is tapped.
 */
package eu.syrelio.features.support;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The support call dials the support number and leaves the support id in a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportCallActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void dialsTheSupportNumberAndNotifiesTheId() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // From Java, the Kotlin companion object is reached through Companion; the second argument
        // is the number that the dial intent must carry.
        Intent intent = SupportCallActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "4711", "+43140100");
        SupportCallActivity activity = Robolectric.buildActivity(SupportCallActivity.class, intent).setup().get();

        activity.findViewById(R.id.btCallSupport).performClick();

        // ACTION_DIAL opens the dialer with the number filled in instead of placing the call, so
        // no call permission is involved.
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part is the number without the URI scheme.
        assertEquals("+43140100", dial.getData().getSchemeSpecificPart());
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Exactly one notification must exist; its contents are not checked here.
        assertEquals(1, Shadows.shadowOf(manager).getAllNotifications().size());
    }
}
