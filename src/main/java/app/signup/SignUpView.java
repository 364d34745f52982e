package app.signup;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.UserData;

/**
 * Callbacks for sign-up state; showLoading and hideLoading surround each request.
 */
public interface SignUpView {
    void onSocialSuccess(UserData userData);

    void onError(BackendError backendError);

    void onUnknownError();

    void showLoading();

    void hideLoading();
    void onEmailNotVerified(UserData userData);

    void onSignUpSuccess(UserData userData);

    /** The user broke off the sign-up (for example the Amazon login page). */
    void onCanceled();
}
