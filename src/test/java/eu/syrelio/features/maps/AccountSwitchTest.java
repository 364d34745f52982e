/*
 * Checks switching between two signed-in accounts. The first account signs in and its user is
 * loaded, then a second account signs in. On the main screen the user spinner is moved to the
 * other entry, and that must make the first account active.
 */
package eu.syrelio.features.maps;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestUser;
import eu.syrelio.TestViews;

import session.UserComponent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * A second account signs in beside the first; the drawer's account switcher lists both and
 * choosing the other one makes it the active user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void theSwitcherMakesTheOtherAccountActive() {
        UserComponent firstAccount = TestUser.signIn("first@example.com");
        // the main screen loads the signed-in user before another account is added
        firstAccount.getUserUpdater().getStream().subscribe();
        // Waits until the first account's store holds its user, so the spinner has a loaded entry
        // for it.
        TestViews.waitFor(() -> firstAccount.getUserStore().getUser() != null);
        String first = firstAccount.getUserId();
        TestUser.signIn("second@example.com");
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Spinner users = activity.findViewById(R.id.spinnerUser);
        // The spinner list fills asynchronously, so both accounts must be listed before switching.
        TestViews.waitFor(() -> users.getAdapter().getCount() >= 2);

        // 1 minus the position picks the other of the first two entries: 0 becomes 1 and 1 becomes
        // 0.
        users.setSelection(1 - users.getSelectedItemPosition());
        // The selection listener runs through the main looper, so it is idled before the check.
        ShadowLooper.idleMainLooper();

        assertEquals(first, App.getInstance().getUserManager().getActiveComponent().getUserId());
    }
}
