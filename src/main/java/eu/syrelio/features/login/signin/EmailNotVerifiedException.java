/*
 * Unchecked exception that carries the account's UserData, so whoever catches it still has the
 * signed-in data; the message text is always the same.
 */
package eu.syrelio.features.login.signin;

import eu.syrelio.api.model.signup.UserData;

/**
 * The account signed in, but its e-mail address must be verified before it can be used.
 */
public class EmailNotVerifiedException extends RuntimeException {
    private final UserData userData;

    public EmailNotVerifiedException(UserData userData) {
        super("E-mail address not verified");
        this.userData = userData;
    }

    public UserData getUserData() {
        return userData;
    }
}
