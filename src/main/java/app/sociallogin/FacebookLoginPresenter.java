/*
 * Signs a user in with Facebook in three asynchronous steps. login() asks the Graph API for the
 * profile fields, onGraphResponse checks the reply and the current access token, and
 * requestFacebookLogin sends the token and email to the backend. The backend's answer then either
 * logs the user in through the session manager and moves on, or, when it holds no user data, hands
 * the profile data to the view for registration. The loading state is shown before the backend
 * call and hidden when that call succeeds or fails.
 */
package app.sociallogin;

import analytics.AnalyticsTracker;
import analytics.UserSummary;

import android.content.Context;
import android.os.Bundle;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.api.AuthService;
import app.api.ErrorMapper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import session.UserSessionManager;

import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.FacebookLoginRequest;
import eu.syrelio.api.model.signup.SocialMediaAccountData;
import eu.syrelio.api.model.signup.UserBasicData;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.signup.UserResult;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger;

/**
 * Presenter Für Facebook Login
 */
public class FacebookLoginPresenter implements FacebookLoginLauncher {

    private final FacebookLoginView view;
    private final AuthService loginApi;
    private final UserSessionManager userManager;

    public FacebookLoginPresenter(FacebookLoginView view, AuthService login, UserSessionManager userManager) {
        this.view = view;
        this.loginApi = login;
        this.userManager = userManager;
    }

    /**
     * Needs the Graph object to carry email, first_name, last_name and id. A missing email is
     * reported to the view, while getString throws JSONException for the other missing fields,
     * which onGraphResponse handles.
     */
    private void requestFacebookLogin(JSONObject object, AccessToken accessToken) throws JSONException {
        view.showLoading();
        if (!object.has("email")) {
            view.showEmailMissing();
            view.hideLoading();
            return;
        }
        String email = object.getString("email");
        String name = object.getString("first_name");
        String lastName = object.getString("last_name");

        FacebookLoginRequest request = new FacebookLoginRequest();
        request.setDeviceInfo(App.getInstance().getDeviceInfo());
        request.setFacebookID(accessToken.getUserId());
        request.setToken(accessToken.getToken());
        request.setEmail(email);

        SocialMediaAccountData socialMediaAccountData = new SocialMediaAccountData();
        // The backend request and the social account data carry the same token and Facebook user
        // id.
        socialMediaAccountData.setSocialMediaToken(accessToken.getToken());
        socialMediaAccountData.setID(accessToken.getUserId());
        socialMediaAccountData.setType("FACEBOOK");

        final UserBasicData userBasicData = new UserBasicData();
        userBasicData.setFirstName(name);
        userBasicData.setLastName(lastName);
        userBasicData.setEmail(email);
        // The profile image points at the Graph picture endpoint for the Graph id, 512 pixels
        // wide.
        userBasicData.setUserImage("https://graph.facebook.com/" + object.getString("id") + "/picture?width=512");
        userBasicData.setSocialMediaAccountData(socialMediaAccountData);

        // Signs out of the Facebook SDK; the token was already copied into both request objects
        // above, so the backend call still carries it.
        LoginManager.getInstance().logOut();


        loginApi.loginFacebook(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onRegisterSuccess(userBasicData, result), error -> onRegisterError(error));
    }

    /**
     * Zeigt entsprechende Seite entsprechend Registrierungsergebnis.
     * <p/>
     * Wenn UserData != Null, dann logge den Nutzer ein,
     * sonst muss der Nutzer zuerst registriert werden -> Zeige RegistrierungsScreen
     *
     * @param userBasicData User-Daten die vom Facebook-Account geholt wurden.
     * @param result        Ergebnis der Registrierungsanfrage auf unserem Server
     */
    private void handleRegisterResult(UserBasicData userBasicData, UserResult result) {
        Logger.debug("onNext: ");

        if (result.getUserData() == null) {
            view.showUserData(userBasicData);
        } else {
            onLoginSuccess(result);
        }
    }

    /**
     * Reagieren auf Facebook-Graph Response
     *
     * @param jsonObject    Json Object
     * @param graphResponse Die Graph Response
     */
    private void onGraphResponse(JSONObject jsonObject, GraphResponse graphResponse) {
        if (graphResponse.getError() != null) {
            view.showError2(graphResponse.getError().getErrorMessage());
            return;
        }

        // Uses the SDK's current token rather than the one in LoginResult; if none is set, an
        // error with a null message is shown and the case is reported to Crashlytics.
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            view.showError2(null);
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("accessToken is null"));
            return;
        }

        try {
            requestFacebookLogin(jsonObject, accessToken);
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            view.showError2(e.getMessage());
        }
    }

    private void onRegisterSuccess(UserBasicData userBasicData, UserResult result) {
        handleRegisterResult(userBasicData, result);
        view.hideLoading();
    }

    private void onRegisterError(Throwable error) {
        BackendError backendError = ErrorMapper.fromThrowable(error);
        // ErrorMapper can return null, and then no error is shown, but loading still ends.
        if (backendError != null) {
            view.onError(backendError);
        }
        view.hideLoading();
    }

    /**
     * Setze Analytics-Daten, speichere User und beende den Login
     *
     * @param result user result von Server
     */
    private void onLoginSuccess(UserResult result) {
        Analytics.trackEvent(AnalyticsCategory.SOCIAL_LOGIN, "FACEBOOK_LOGIN_SUCCESS");

        UserData user = result.getUserData();
        AnalyticsTracker io = AnalyticsTracker.Companion.getInstance();
        // The newsletter flag, business membership and a UserSummary summary are stored as tracker
        // properties before the session is saved.
        io.setBooleanProperty("Newsletter", user.isNewsletter());
        io.setBooleanProperty("BusinessAccount", user.hasBusinessMemberId());
        io.setProperty("Registered", UserSummary.summarize(user));
        userManager.login(user);

        view.onContinue();
    }

    @Override
    public void login(Context companion, LoginResult loginResult) {
        // Requests only id, first_name, last_name and email, the fields requestFacebookLogin
        // reads; the reply arrives asynchronously in onGraphResponse.
        final GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), this::onGraphResponse);
        final Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
