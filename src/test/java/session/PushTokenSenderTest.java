/*
 * Signs a user in against a fresh backend and checks that the backend received the token that
 * Firebase messaging gives this device. The backend is kept in a field so the token it recorded
 * for that user can be read.
 */
package session;

import static org.junit.Assert.assertEquals;

import backend.Backend;

import com.google.firebase.messaging.FirebaseMessaging;

import eu.syrelio.TestUser;
import eu.syrelio.TestViews;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging a user in sends the device's push token to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenSenderTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void sendsThePushTokenOnLogin() throws Exception {
        TestUser.signIn("push@example.com");

        // getResult throws unless the task is complete, so the token must already be available
        // here; this value is what the app must have sent.
        String expected = FirebaseMessaging.getInstance().getToken().getResult();
        // The token is sent after login completes, so the test polls until the backend holds one
        // for the user.
        TestViews.waitFor(() -> backend.pushToken("push@example.com") != null);
        assertEquals(expected, backend.pushToken("push@example.com"));
    }
}
