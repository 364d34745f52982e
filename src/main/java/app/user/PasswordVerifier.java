/*
 * Waits until the session stream carries a user, then tries a login with that user's e-mail and
 * the given password. The returned Completable does nothing until it is subscribed. It completes
 * only if the login call completes, and only then is the check recorded.
 */
package app.user;

import app.api.ApiService;
import app.login.UserSession;
import eu.syrelio.api.model.signup.password.AuthRequest;
import eu.syrelio.api.model.user.User;
import io.reactivex.Completable;
import prefs.PasswordRepository;

/**
 * Checks a password typed by the signed-in user against the server (a login with the user's
 * e-mail and that password). A passed check is remembered in PasswordRepository for a short time.
 */
public final class PasswordVerifier {

    private final ApiService api;
    private final UserSession userSession;
    private final PasswordRepository passwordRepository;

    public PasswordVerifier(ApiService api, UserSession userSession, PasswordRepository passwordRepository) {
        this.api = api;
        this.userSession = userSession;
        this.passwordRepository = passwordRepository;
    }

    /**
     * firstOrError takes the first emission that has data; a stream that ends before one fails
     * with NoSuchElementException. A login error passes through, and markChecked is not called.
     */
    public Completable verify(String password) {
        return userSession.getStream()
                .filter(resource -> resource.getData() != null)
                .firstOrError()
                .flatMapCompletable(resource -> api.loginFms(true, new AuthRequest(((User) resource.getData()).getEmail(), password)))
                .doOnComplete(passwordRepository::markChecked);
    }
}
