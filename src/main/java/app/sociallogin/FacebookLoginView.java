package app.sociallogin;

import eu.syrelio.api.model.BackendError;

import app.signup.api.BaseView;

/**
 * View driven by the Facebook login flow; loading is shown before each request and hidden again on
 * every exit path.
 */
public interface FacebookLoginView extends BaseView {

    /**
     * Shows an error, the message may be null
     */
    void showError2(String errorMessage);

    /**
     * email is missing in the Facebook profile
     */
    void showEmailMissing();

    /** An existing account signed in: the screen goes on as after any login. */
    void onContinue();

    /**
     * Receives mapped backend errors; only called when the error could be mapped to a
     * BackendError.
     */
    @Override
    void onError(BackendError error);

}
