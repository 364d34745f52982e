package app.sociallogin;

import android.content.Context;

import i5.c0_2;

/**
 * Starts a Facebook login from a prior login result; the implementation fetches the profile and
 * then signs in against the backend.
 */
public interface FacebookLoginLauncher {

    /**
     * Requests the Facebook profile for the given login result and logs in with it.
     *
     * @param companion context
     * @param loginResult login result
     */
    void login(Context companion, c0_2 loginResult);
}
