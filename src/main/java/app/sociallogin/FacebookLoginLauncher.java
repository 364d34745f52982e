package app.sociallogin;

import android.content.Context;

import com.facebook.login.LoginResult;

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
    void login(Context companion, LoginResult loginResult);
}
