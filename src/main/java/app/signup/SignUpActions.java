/*
 * Sign-up entry points: plain sign-up, social sign-up with a provider token, and email login.
 */
package app.signup;

import eu.syrelio.api.model.signup.UserData;

public interface SignUpActions {
    void signUp();

    void signUpWithSocial(UserData userData, String token);

    void loginWithEmail(String email, String password);
}
