/*
 * Test helpers that set up a signed-in user through the app's own services. signIn sends a sign-up
 * with fixed names, the shared password and the app's device info, logs in the user data the
 * backend returns, and runs the main looper. setPhone updates the user at the backend and stores
 * the answer in the session. Both block on the first emission, so they finish on the test thread
 * before returning.
 */
package eu.syrelio;

import eu.syrelio.api.model.signup.SignUpData;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.signup.UserRequest;
import eu.syrelio.api.model.user.UserPhoneNumber;

import org.robolectric.shadows.ShadowLooper;

import session.UserComponent;

/**
 * Registers a new account at the backend stand-in through the app's AuthService and logs it in the
 * way the sign-up screen does (UserSessionManager.login).
 */
public final class TestUser {
    public static final String PASSWORD = "geheim123";

    private TestUser() {
    }

    public static UserComponent signIn(String email) {
        App app = App.getInstance();
        UserData user = new UserData();
        user.setEmail(email);
        user.setPassword(PASSWORD);
        user.setFirstName("Anna");
        user.setLastName("Berger");
        SignUpData data = new SignUpData();
        data.setUserData(user);
        data.setDeviceInfo(app.getDeviceInfo());
        UserData registered = app.getComponent().getAuthService().signUp(data).blockingFirst().getUserData();
        // login gets the user as the backend returned it, not the local object, so any fields the
        // backend filled in are kept.
        UserComponent component = app.getUserManager().login(registered);
        ShadowLooper.idleMainLooper();
        return component;
    }

    /** Gives the signed-in user that phone number (not yet confirmed) at the backend and in the app's session. */
    public static void setPhone(String countryCode, String number) {
        UserData phone = new UserData();
        phone.setUserPhoneNumber(new UserPhoneNumber(countryCode, number));
        UserRequest request = new UserRequest();
        request.setUserData(phone);
        // The request carries only the phone number, and the session stores the backend's full
        // answer rather than this partial object.
        App.getInstance().getUserSession().setUserData(App.getInstance().getSessionStore().updateUser(request).blockingFirst());
    }
}
