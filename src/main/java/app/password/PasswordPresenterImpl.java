/*
 * Drives the screen for setting or changing a password. onStart picks the setup or change view
 * depending on whether the user already has a password. changePassword either removes the password
 * or sets a new one through the api service. On success the user's account is logged out of the
 * session manager before the view finishes; on failure the view shows the error. All four
 * dependencies must be non-null.
 */
package app.password;

import session.UserSessionManager;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.user.User;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.api.ApiService;

/**
 * User interactions to upload a new password for the user.
 */
public final class PasswordPresenterImpl implements PasswordPresenter {
    private final PasswordView view;
    private final ApiService apiService;
    private final User userData;
    private final UserSessionManager userManager;

    /**
     * @param view       The view to display changes on.
     * @param userData   The information about the current user.
     * @param userManager The manager that handles all logged in users and their services.
     */
    public PasswordPresenterImpl(
            final PasswordView view,
            final ApiService apiService,
            final User userData,
            final UserSessionManager userManager
    ) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(userData, "userData");
        Intrinsics.checkNotNullParameter(userManager, "userManager");
        this.view = view;
        this.apiService = apiService;
        this.userData = userData;
        this.userManager = userManager;
    }


    @Override
    public void onStart() {
        if (userData.isPasswordAvailable()) {
            view.showPasswordChange();
        } else {
            view.showPasswordSetup();
        }
    }

    @Override
    public void changePassword(final String userPassword) {
        Intrinsics.checkNotNullParameter(userPassword, "userPassword");
        // An empty string means removal: "" calls removePassword, while "abc1" calls setPassword.
        final boolean reset = userPassword.length() == 0;
        final Completable call = reset ? apiService.removePassword() : apiService.setPassword(userPassword);
        // Results are delivered on the main thread so that the view calls run there; no
        // subscribeOn is set here.
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Logs out the account by its account name before the view closes.
                    userManager.logout(userData.getMbAccountName());
                    view.finishWithSuccess();
                }, it -> getView().showError(it));
    }

    public final PasswordView getView() {
        return view;
    }
}
