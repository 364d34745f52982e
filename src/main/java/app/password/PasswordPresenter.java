package app.password;

/**
 * User interactions to upload a new password for the user.
 */
public interface PasswordPresenter {
    /**
     * Called when the view has been started and is ready to receive further calls.
     */
    void onStart();

    /**
     * Called when the user enters a new password and wants to set it as their own. An empty
     * password removes the password of the user.
     *
     * @param password The new password the user wants to set.
     */
    void changePassword(String password);
}
