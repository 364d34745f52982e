/*
 * Checks the onboarding screen: it has three pages and shows the first welcome text. Its skip
 * button leads to sign-in for a new user and to the main screen for a signed-in one. The skip
 * helper clicks the button and returns the first activity it started.
 */
package eu.syrelio.features.login.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import backend.Backend;

import eu.syrelio.TestUser;
import eu.syrelio.TestViews;
import eu.syrelio.features.login.signin.RegisterSignInActivity;
import eu.syrelio.features.maps.MapsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * The onboarding pages show the welcome items the app ships; skipping them goes on to the sign-in,
 * or home for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @BeforeClass
    public static void startBackend() {
        // The backend is started only to publish its base URL, and these tests never read anything
        // back from it.
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void thePagesShowAndSkippingGoesToTheSignIn() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertNotNull(TestViews.withText(activity.getWindow().getDecorView(), "Order your taxi in a few taps"));
        assertEquals(RegisterSignInActivity.class.getName(), skip(activity).getComponent().getClassName());
    }

    @Test
    public void skippingGoesHomeForASignedInUser() {
        // Signing in before the screen is built is what changes where skip leads.
        TestUser.signIn("welcome@example.com");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals(MapsActivity.class.getName(), skip(activity).getComponent().getClassName());
    }

    private static Intent skip(WelcomeActivity activity) {
        activity.findViewById(R.id.btSkip).performClick();
        // Only the first started activity is returned, so skip must start its target straight
        // away.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
