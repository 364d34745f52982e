package app.signin.google;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * interface for google sign in.
 * handles google sign in.
 */
public interface GoogleSignInView {

  /**
   * call this in onActivityResult, returns true if the activity result was handled by this view
   */
  boolean handleActivityResult(int requestCode, int resultCode, Intent data);

  /**
   * setup the google api client. call this before calling startSignin
   */
  void setupGoogleApiClient(FragmentActivity activity, Fragment responsibleFragment);

  /**
   * starts the google sign in activity. results will be delivered to onActivityResult -> use
   * GoogleSignInPresenter#handleActivityResult
   */
  void startSignIn();

  /**
   * Releases the client set up in setupGoogleApiClient, so it must only be called after setup.
   * Call it when the owning screen goes away.
   */
  void disconnect();

}
