/*
 * Runs sign-in with a Google account and turns it into a backend login. setupGoogleApiClient must
 * come first: it builds and connects the client, requesting an ID token and the email. On the
 * first connection it clears the default account once. startSignIn opens the sign-in screen from
 * the fragment, and the fragment passes the outcome to handleActivityResult. A successful account
 * becomes a login request plus sign-up data, and the backend reply decides between sign-up for a
 * new user and session login for an existing one; failures show a message.
 */
package app.signin.google;

import session.UserSessionManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import at.austrosoft.t4me.Holl_Inge.R;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.GoogleLoginRequest;
import eu.syrelio.api.model.signup.SocialMediaAccountData;
import eu.syrelio.api.model.signup.UserBasicData;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.signup.UserResult;

import analytics.AnalyticsTracker;
import analytics.UserSummary;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.api.AuthService;
import app.api.ErrorMapper;
import app.common.ResultObserver;

import com.google.android.gms.auth.api.Auth;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.logging.Logger;

import logging.ErrorReporter;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

@SuppressWarnings("FieldCanBeLocal")
public class GoogleSignInPresenter
    implements GoogleSignInView, GoogleApiClient.OnConnectionFailedListener {

  private final AuthService authService;
  private final GoogleLoginView view;
  /**
   * Set on the first connection so the account is cleared only once; the reconnect that clearing
   * triggers calls onConnected again.
   */
  private boolean clearedAccounts = false;

  /**
   * Without user data in the reply the account is new, and the view gets the name, email, photo
   * and social data gathered in handleGoogleSignInResult for sign-up. With user data, analytics
   * properties are set, the session logs in and the view continues.
   */
  private Observer<UserResult> loginObserver = new ResultObserver<UserResult>() {
    @Override
    public void onResult(UserResult userResult) {
      if (null == userResult.getUserData()) {
        //user first login ever, Goto Signup
        view.showUserData(basicUserData);
      } else {
        //existing user login
        Analytics.trackEvent(AnalyticsCategory.SOCIAL_LOGIN, "GOOGLE_LOGIN_SUCCESS");
        UserData userData = userResult.getUserData();
        final AnalyticsTracker analyticsTracker = AnalyticsTracker.Companion.getInstance();
        analyticsTracker.setBooleanProperty("Newsletter", userData.isNewsletter());
        analyticsTracker.setBooleanProperty("BusinessAccount", userData.hasBusinessMemberId());
        analyticsTracker.setProperty("Registered", UserSummary.summarize(userData));
        userStore.login(userResult.getUserData());
        view.onContinue();
      }
    }

    @Override
    public void onError(Throwable apiError) {

      // Loading is hidden on every error, but a message is shown only when the error maps to a
      // backend error.
      view.hideLoading();

      BackendError error = ErrorMapper.fromThrowable(apiError);
      if (error != null) {
        view.showError(error.getErrorText());
      }
    }

    @Override
    public void onFinish() {
      view.hideLoading();

    }
  };

  private GoogleApiClient apiClient;
  private UserSessionManager userStore;
  private FragmentActivity activity;
  private Fragment fragment;
  private UserBasicData basicUserData;

  public GoogleSignInPresenter(GoogleLoginView view, AuthService authService,
      UserSessionManager userSessionManager) {
    this.view = view;
    this.authService = authService;
    this.userStore = userSessionManager;
  }

  /**
   * On success it builds both the login request and basicUserData before sending, because the
   * login observer reads basicUserData when the account is unknown. On failure or a null result,
   * it reports the error and shows the status message, or the connection-error text when that is
   * empty.
   */
  private void handleGoogleSignInResult(GoogleSignInResult result) {
    if (result != null && result.isSuccess()) {
      view.showLoading();

      GoogleSignInAccount signInAccount = result.getSignInAccount();

      String famName = signInAccount.getFamilyName();
      String name = signInAccount.getGivenName();
      String email = signInAccount.getEmail();

      GoogleLoginRequest googleLoginRequest = new GoogleLoginRequest();
      googleLoginRequest.setDeviceInfo(App.getInstance().getDeviceInfo());
      googleLoginRequest.setEmail(email);
      googleLoginRequest.setGoogleID(signInAccount.getId());
      googleLoginRequest.setToken(signInAccount.getIdToken());

      basicUserData = new UserBasicData();
      basicUserData.setFirstName(name);
      basicUserData.setLastName(famName);
      basicUserData.setEmail(email);
      SocialMediaAccountData socialMediaAccountData = new SocialMediaAccountData();

      Uri uri = signInAccount.getPhotoUrl();
      // The photo is optional; without one, no image is set.
      if (uri != null) {
        String s = uri.toString();
        basicUserData.setUserImage(s);
      }
      socialMediaAccountData.setID(signInAccount.getId());
      socialMediaAccountData.setType("GOOGLE");
      socialMediaAccountData.setSocialMediaToken(signInAccount.getIdToken());
      basicUserData.setSocialMediaAccountData(socialMediaAccountData);

      authService.loginGoogle(googleLoginRequest)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(loginObserver);
    } else {
      String msg = null;

      Exception exception = new IllegalStateException("Error w/ Google Login, " + result);
      ErrorReporter.INSTANCE.report(exception);

      if (result != null) {
        msg = result.getStatus().getStatusMessage();
      }
      if (TextUtils.isEmpty(msg)) {
        // Needs setupGoogleApiClient to have run, since activity is read here.
        msg = activity.getString(R.string.error_connection_description);
      }

      Logger.debug("google sign in error: %s", msg);
      view.showError(msg);
    }
  }

  /*
   * clears the default account once after the client is connected
   */
  private void clearPossibleAccounts() {
    if (clearedAccounts) {
      return;
    }
    clearedAccounts = true;
    FirebaseCrashlytics.getInstance().log("Google Connected - clear possible accounts");
    // Reconnects after clearing, so sign-in is not tied to an account chosen earlier.
    apiClient.clearDefaultAccountAndReconnect();
  }

  @Override
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    // 2001 must match the request code in startSignIn; resultCode is not checked, so a cancelled
    // sign-in reaches the failure branch.
    if (requestCode == 2001) {
      GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
      handleGoogleSignInResult(signInResult);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void startSignIn() {
    FirebaseCrashlytics.getInstance().log("Google Start sign in");
    // The check only tests activity, which setupGoogleApiClient sets together with the client and
    // fragment.
    if (activity == null) {
      throw new IllegalStateException("you have to call setupGoogleApiClient first");
    }

    Intent sii = Auth.GoogleSignInApi.getSignInIntent(apiClient);
    // Started from the fragment, so the result arrives in that fragment's onActivityResult, which
    // must pass it to handleActivityResult.
    fragment.startActivityForResult(sii, 2001);
  }

  @Override
  public void setupGoogleApiClient(FragmentActivity activity, Fragment responsibleFragment) {
    this.activity = activity;
    this.fragment = responsibleFragment;

    // The ID token uses the client ID from resources; the token and email both go into the login
    // request.
    GoogleSignInOptions signInOptions =
        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.google_id_token))
            .requestEmail()
            .build();

    apiClient =
        new GoogleApiClient.Builder(activity)
            .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
            .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
              @Override
              public void onConnectionSuspended(int i) {
              }

              @Override
              public void onConnected(Bundle bundle) {
                clearPossibleAccounts();
              }
            })
            .build();
    apiClient.connect();
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
  }

  @Override
  public void disconnect() {
    // Requires setupGoogleApiClient to have run, since apiClient is null before that.
    apiClient.disconnect();
  }

}
