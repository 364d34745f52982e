// Stand-in for the Facebook SDK: com.facebook.login.LoginManager (Facebook's servers are not available here).
// A login answers next on the main thread, through the registered callback: success with the access token a test
// has set (AccessToken.setCurrentAccessToken), otherwise "cancelled".
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;
    private AccessToken loggedIn;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        // The current access token stays set, so the next login succeeds again, while the Facebook
        // SDK's logOut also clears the current access token.
        loggedIn = null;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        final HashSet<String> granted = new HashSet<>(permissions);
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookCallback<LoginResult> target = callback;
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (target == null) return;
            if (token == null) {
                target.onCancel();
            } else {
                loggedIn = token;
                target.onSuccess(new LoginResult(token, granted));
            }
        });
    }
}
