/*
 * Sends a password-reset request for an email address through AuthService and routes the outcome
 * to PasswordResetView. requestReset runs the call on the io scheduler and delivers it on the
 * Android main thread to one shared observer. That observer shows the result, a mapped backend
 * error, or a connection error.
 */
package passwordreset;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.password.PasswordResetRequest;
import eu.syrelio.api.model.signup.password.PasswordResetResult;

import app.api.AuthService;
import app.api.ErrorMapper;
import app.common.ResultObserver;

import signup.PasswordResetView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PasswordResetPresenter {

    private final AuthService userService;
    private final PasswordResetView view;

    public PasswordResetPresenter(PasswordResetView passwordResetView, AuthService userService) {
        this.view = passwordResetView;
        this.userService = userService;
    }

    public void requestReset(String mail) {
        PasswordResetRequest passwordResetRequest = new PasswordResetRequest();
        passwordResetRequest.setEmail(mail);
        userService
                .requestPasswordReset(passwordResetRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resetObserver);
    }

    /**
     * The field initializer creates this observer once per presenter, before the constructor body
     * runs, and every requestReset call reuses it.
     */
    private Observer<PasswordResetResult> resetObserver = new ResultObserver<PasswordResetResult>() {

        @Override
        public void onError(Throwable throwable) {
            BackendError backendError = ErrorMapper.fromThrowable(throwable);
            // A throwable that ErrorMapper cannot turn into a BackendError is treated as a
            // connectivity failure.
            if (backendError != null) {
                PasswordResetPresenter.this.view.showError(backendError);
            } else {
                PasswordResetPresenter.this.view.showConnectionError();
            }
        }

        @Override
        public void onResult(PasswordResetResult passwordResetResult) {
            PasswordResetPresenter.this.view.showResetResult(passwordResetResult);
        }
    };

}
