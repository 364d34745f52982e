/*
 * Checks the Amazon callback, sends its customer id, token and e-mail to the backend on the io
 * scheduler, and handles the reply on the main thread. A reply with user data logs the session in
 * and reports success. A reply without user data, or a failure, hides the loading state and
 * reports an error to the view. Only the latest request can reach the view, because each new login
 * disposes the previous one first.
 */
package app.signup;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.api.AuthService;
import app.api.ErrorMapper;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.AmazonCallback;
import eu.syrelio.api.model.signup.AmazonLoginRequest;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.signup.UserResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import session.UserSessionManager;

/**
 * Finishes the Amazon login: the Custom Tab's callback carries the Amazon customer id, token and
 * e-mail, which are exchanged with the backend for the app account.
 */
public class AmazonLogin {
    private final SignUpView view;
    private final AuthService authService;
    private final UserSessionManager userManager;
    /**
     * Starts as an empty disposable, so the first login can dispose it without a null check.
     */
    private Disposable request = Disposables.empty();

    public AmazonLogin(SignUpView view, AuthService authService, UserSessionManager userManager) {
        this.view = view;
        this.authService = authService;
        this.userManager = userManager;
    }

    public void login(AmazonCallback callback) {
        if (callback.getCustomerId() == null || callback.getToken() == null || callback.getEmail() == null) {
            // An incomplete callback means the login was cancelled or failed in the browser.
            view.onCanceled();
            return;
        }
        AmazonLoginRequest loginRequest = new AmazonLoginRequest(callback.getCustomerId(),
                callback.getToken(), callback.getEmail());
        view.showLoading();
        request.dispose();
        request = authService.loginAmazon(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResult, this::onError);
    }

    private void onResult(UserResult result) {
        view.hideLoading();
        UserData userData = result.getUserData();
        // A reply without user data counts as an unknown error and leaves the session untouched.
        if (userData == null) {
            view.onUnknownError();
            return;
        }
        Analytics.trackEvent(AnalyticsCategory.SOCIAL_LOGIN, "AMAZON_LOGIN_SUCCESS");
        // The session is logged in before the view hears of the success.
        userManager.login(userData);
        view.onSocialSuccess(userData);
    }

    private void onError(Throwable error) {
        view.hideLoading();
        // A failure that ErrorMapper cannot turn into a BackendError is reported as an unknown
        // error instead.
        BackendError backendError = ErrorMapper.fromThrowable(error);
        if (backendError != null) {
            view.onError(backendError);
        } else {
            view.onUnknownError();
        }
    }
}
