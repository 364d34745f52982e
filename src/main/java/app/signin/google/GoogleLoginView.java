package app.signin.google;

/**
 * The screen that hosts Google sign-in, as {@link GoogleSignInPresenter} sees it.
 */
public interface GoogleLoginView extends LoginView {

  /** An existing account signed in: the screen goes on as after any login. */
  void onContinue();
}
