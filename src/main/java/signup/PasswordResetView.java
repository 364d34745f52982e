/*
 * Callbacks for the outcome of a password reset: a result, a backend error or a connection
 * failure, with hideProgress to end the loading state.
 */
package signup;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.password.PasswordResetResult;

/**
 * The password reset screen as its presenter sees it.
 */
public interface PasswordResetView {

    void showResetResult(PasswordResetResult result);

    void hideProgress();

    void showError(BackendError error);

    /** The request failed without an answer from the backend. */
    void showConnectionError();
}
