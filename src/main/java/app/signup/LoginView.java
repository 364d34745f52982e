/*
 * Callbacks through which a screen receives the logged-in or registered user, a parsed backend
 * error, or an unrecognised failure.
 */
package app.signup;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.UserData;

public interface LoginView {
    void onLoggedIn(UserData userData);

    void onRegistered(UserData params);

    void onError(BackendError backendError);

    void onUnknownError();

    void onSocialRegistered(UserData params);
}
