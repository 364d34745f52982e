/*
 * Turns user data into an analytics property string.
 */
package analytics;

import eu.syrelio.api.model.signup.UserData;

/**
 * Analytics property values describing a signed-in user.
 */
public final class UserSummary {
    private UserSummary() {
    }

    /** The "Registered" property: whether the account's registration is complete. */
    public static String summarize(UserData userData) {
        // Null user data gives "false", as does an unfinished registration; only a complete one
        // gives "true".
        return String.valueOf(userData != null && userData.isRegistrationComplete());
    }
}
