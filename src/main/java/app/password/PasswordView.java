package app.password;

/**
 * User interactions to upload a new password for the user.
 */
public interface PasswordView {
    /**
     * Called when the user did not configure a password yet. The user is asked to set a
     * password.
     */
    void showPasswordSetup();

    /**
     * Called when the user already did set a password. The user is asked to enter a new
     * password.
     */
    void showPasswordChange();

    /**
     * @param throwable The error that occurred while setting the password.
     */
    void showError(Throwable throwable);

    /**
     * Finish the view as the password has been successfully set.
     */
    void finishWithSuccess();
}
