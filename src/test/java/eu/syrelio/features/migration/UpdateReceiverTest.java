/*
 * Recreates the storage layout of single-account versions from a real sign-in, then sends
 * MY_PACKAGE_REPLACED. It checks that the user, the email and the app token come back as the
 * active account, and that the preference version is set to 1.
 */
package eu.syrelio.features.migration;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.migration.PreferenceStore;

import backend.Backend;

import eu.syrelio.App;
import eu.syrelio.TestUser;
import eu.syrelio.TestViews;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import session.UserComponent;

/**
 * After an app update (MY_PACKAGE_REPLACED) the user that the single-account versions kept in the
 * app-wide preferences (user data and login) is logged in with the user manager.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateReceiverTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void theOldVersionsUserIsLoggedInAfterTheUpdate() {
        App app = (App) RuntimeEnvironment.getApplication();
        UserComponent account = TestUser.signIn("old.version@example.com");
        // The app token may not be stored right after sign-in, so it is awaited before being
        // copied.
        TestViews.waitFor(() -> account.getTokenStore().getAppToken() != null);
        String id = account.getUserId();
        String token = account.getTokenStore().getAppToken();
        SharedPreferences old = PreferenceManager.getDefaultSharedPreferences(app);
        // The user data is copied from the per-user file user-<id> into the default preferences,
        // and the token goes under logged_in_user_id. commit writes synchronously, so the receiver
        // sees both.
        old.edit().putString("user_data", app.getSharedPreferences("user-" + id, 0).getString("user_data", null))
                .putString("logged_in_user_id", token).commit();
        app.getUserManager().logout(id);
        // Logging out and clearing the per-user file leaves only the old layout to migrate from.
        app.getSharedPreferences("user-" + id, 0).edit().clear().commit();

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        // Idling the main looper delivers the broadcast to the receiver before the assertions run.
        ShadowLooper.idleMainLooper();

        UserComponent user = app.getUserManager().getActiveComponent();
        assertEquals(id, user.getUserId());
        assertEquals("old.version@example.com", user.getUserStore().getUserData().getEmail());
        assertEquals(token, user.getTokenStore().getAppToken());
        assertEquals(1, new PreferenceStore(app).getVersion());
    }
}
