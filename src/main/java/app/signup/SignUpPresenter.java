/*
 * Presenter for the sign-up screen. It runs three backend flows: plain sign-up, registration with
 * a social account, and email/password login. Requests are subscribed on the io scheduler and
 * results come back to SignUpView on the main thread. Both sign-up flows pass the UserResult
 * through handleRegisterResult, which may throw EmailNotVerifiedException, tracks analytics and
 * logs the user in. Failures in those two flows end in handleSignUpError. Social registration then
 * calls the account's callback URL, if any, before delivering the user, and each flow shows
 * loading on subscribe and hides it when it finishes.
 */
package app.signup;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.api.AuthService;
import app.api.ErrorMapper;
import app.common.ResultObserver;

import analytics.AnalyticsTracker;
import analytics.UserSummary;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.SignUpData;
import eu.syrelio.api.model.signup.SocialMediaAccountData;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.signup.UserResult;
import eu.syrelio.api.model.signup.password.AuthRequest;
import eu.syrelio.features.login.signin.EmailNotVerifiedException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import session.UserSessionManager;

import okhttp3.ResponseBody;

import timber.log.Timber;

public class SignUpPresenter implements SignUpActions {
    private String email;
    private SignUpView view;
    private App app;
    private AuthService signUpService;
    private UserSessionManager userManager;


    /**
     * Set only by signUpWithSocial and never cleared. handleSignUpError reads it to tag analytics
     * with the social account type.
     */
    private SignUpData signUpData;

    public SignUpPresenter(SignUpView view, App app, String email, UserSessionManager userManager) {
        this.view = view;
        this.app = app;
        this.email = email;
        this.userManager = userManager;
        // The auth service is taken from the application component once, at construction.
        this.signUpService = app.component.getAuthService();
    }

    private Observable<UserData> registerAccount(String callBackUrl, UserData userData) {
        // True when no callback URL was given.
        final boolean callbackUrl = callBackUrl == null;

        // Without a callback URL a view that can run an action gets the user directly.
        if (callbackUrl && view instanceof SignUpViewWithAction) {
            return Observable.just(userData);
        }

        // Fetches the callback URL through the user's account component, drops the response body
        // and passes the same user on. If that request fails, the error is logged and the stream
        // is replaced by one created on the main thread that emits the user via
        // requestSocialLogin. The caller therefore still receives the user rather than an error.
        return userManager.getComponent(userData.getMbAccount())
                .getApiService()
                .getUrl(callBackUrl)
                .subscribeOn(Schedulers.io())
                .map(response -> keepUser(userData, response))
                .doOnError(Timber::e)
                .onErrorResumeNext(Observable.<UserData>create(e -> requestSocialLogin(userData, e)).subscribeOn(AndroidSchedulers.mainThread()));
    }

    private void handleSignUpError(Throwable error) {
        // Tested first because handleRegisterResult throws this for unverified users. The view
        // then gets their user data instead of an error.
        if (error instanceof EmailNotVerifiedException) {
            EmailNotVerifiedException e = (EmailNotVerifiedException) error;
            view.onEmailNotVerified(e.getUserData());
            return;
        }

        // When the stored SignUpData carries social account data, a BackendError is also tracked
        // as a social event. A type X gives the event X_REGISTER_ERROR.
        BackendError backendError = ErrorMapper.fromThrowable(error);
        if (backendError != null) {
            if (this.signUpData == null ||
                    this.signUpData.getUserData() == null ||
                    this.signUpData.getUserData().getSocialMediaAccountData() == null) {
            } else {
                String socialType = this.signUpData.getUserData().getSocialMediaAccountData().getType();
                Analytics.trackEvent(AnalyticsCategory.SOCIAL_LOGIN, socialType + "_REGISTER_ERROR");
            }
            view.onError(backendError);
        } else {
            view.onUnknownError();
        }
    }

    private UserData handleRegisterResult(UserResult userResult) {
        UserData userData = userResult.getUserData();
        String businessMemberId = userData.getBusinessMemberID();
        // A non-empty member id other than "0", combined with an unverified email, throws here.
        // This skips login and the success callback and ends in handleSignUpError. For example,
        // "0" or an empty id never blocks, while "123" with an unverified email does.
        if (businessMemberId != null && !businessMemberId.isEmpty() && !businessMemberId.equals("0") && !userData.isEmailVerified()) {
            throw new EmailNotVerifiedException(userData);
        }
        String label = userData.isRegistrationComplete() ? "PAYMENT" : "ORDER";
        Analytics.trackEventWithLabel(AnalyticsCategory.LANDING_PAGE, "REGISTER_SUCCESS", label);
        // This runs inside a map step placed after observeOn, so login happens on the main thread
        // and before the view hears of success.
        userManager.login(userData);
        return userData;
    }

    private void handleLoginError(Throwable error) {
        BackendError backendError = ErrorMapper.fromThrowable(error);
        // LOGIN_ERROR is tracked for every login failure, including a result without user data,
        // before the view is told.
        Analytics.trackEvent(AnalyticsCategory.LANDING_PAGE, "LOGIN_ERROR");

        if (backendError != null) {
            view.onError(backendError);
        } else {
            view.onUnknownError();
        }
    }

    @Override
    public void signUp() {
        SignUpData signUpData = new SignUpData();
        signUpData.setDeviceInfo(this.app.getDeviceInfo());
        // observeOn comes before map and doFinally, so handleRegisterResult and hiding the loader
        // run on the main thread while the request runs on io. doFinally hides the loader after
        // success, error or disposal.
        this.signUpService.signUp(signUpData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::onSignUpStarted)
                        .doFinally(this::onSignUpFinished)
                        .map(this::handleRegisterResult)
                        .subscribe(this::onSignUpSuccess, this::onSignUpError);
    }


    private void onSignUpError(Throwable e) {
        handleSignUpError(e);
    }

    @Override
    public void signUpWithSocial(UserData userData, String socialMediaToken) {
        // Kept in the field, not a local, so handleSignUpError can read the social type on
        // failure. The presenter's email is sent as the attributed app id.
        this.signUpData = new SignUpData();
        this.signUpData.setDeviceInfo(App.getInstance().getDeviceInfo());
        this.signUpData.setUserData(userData);
        this.signUpData.setSocialMediaToken(socialMediaToken);
        this.signUpData.setAttributedAppId(this.email);
        SocialMediaAccountData account = userData.getSocialMediaAccountData();
        // With no social account data the callback URL is null, and registerAccount treats that as
        // no callback.
        final String callbackUrl = account != null ? account.getCallbackUrl() : null;
        // The second observeOn returns registerAccount's results, whose URL request runs on io, to
        // the main thread before doFinally and the success callback. registerAccount recovers from
        // errors of its own URL request. So only failures of register or of handleRegisterResult
        // reach onSocialSignUpError.
        signUpService.register(signUpData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onSocialSignUpStarted)
                .map(this::handleRegisterResult)
                .flatMap(data -> registerAccount(callbackUrl, data))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(this::onSocialSignUpFinished)
                .subscribe(this::onSocialSignUpSuccess, this::onSocialSignUpError);
    }

    @Override
    public void loginWithEmail(String email, String password) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setDeviceInfo(App.getInstance().getDeviceInfo());
        authRequest.setEmail(email);
        authRequest.setPassword(password);

        // Results go to loginObserver, a single observer instance reused for every login attempt.
        // The loader is shown on subscribe and hidden in doFinally.
        signUpService.loginFms(true, authRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoginStarted)
                .doFinally(this::onLoginFinished)
                .subscribe(loginObserver);

    }

    private Observer<UserResult> loginObserver = new ResultObserver<UserResult>() {
        @Override
        public void onNext(UserResult userResult) {

            UserData userData = userResult.getUserData();
            // A result without user data counts as a login failure. It is recorded as a non-fatal
            // Crashlytics exception and passed through handleLoginError like any other error.
            if (userData == null) {
                IllegalStateException exception = new IllegalStateException("userData was null");
                FirebaseCrashlytics.getInstance().recordException(exception);
                handleLoginError(exception);
                return;
            }

            Analytics.trackEvent(AnalyticsCategory.LANDING_PAGE, "LOGIN_SUCCESS");
            AnalyticsTracker analyticsTracker = AnalyticsTracker.Companion.getInstance();
            analyticsTracker.setBooleanProperty("Newsletter", userData.isNewsletter());
            analyticsTracker.setBooleanProperty("BusinessAccount", userData.hasBusinessMemberId());
            analyticsTracker.setProperty("Registered", UserSummary.summarize(userData));

            // A successful email login is reported through onSocialSuccess, not onSignUpSuccess.
            userManager.login(userData);
            view.onSocialSuccess(userData);
        }

        @Override
        public void onError(Throwable e) {
            handleLoginError(e);
        }
    };


    private void onSocialSignUpSuccess(UserData it) {
        view.onSignUpSuccess(it);
    }

    private void onSignUpSuccess(UserData it) {
        view.onSignUpSuccess(it);
    }

    private void onSocialSignUpError(Throwable error) {
           handleSignUpError(error);
    }

    private void onSocialSignUpStarted(Disposable disposable) {
        view.showLoading();
    }

    /**
     * Ignores the callback URL response body and returns the user passed in unchanged.
     */
    private static UserData keepUser(UserData user, ResponseBody response) {
        return user;
    }

    /**
     * Emits one user, then completes, which ends the fallback stream built in registerAccount.
     */
    private static void emitUser(ObservableEmitter emitter, UserData user) {
        emitter.onNext(user);
        emitter.onComplete();
    }

    /**
     * With a SignUpViewWithAction, the emission waits until the view runs the action, so success
     * is reported only then. Any other view gets the user at once.
     */
    private void requestSocialLogin(UserData loginParams, ObservableEmitter emitter) {
        if (view instanceof SignUpViewWithAction) {
            ((SignUpViewWithAction) view).runOnComplete(() -> emitUser(emitter, loginParams));
        } else {
            emitUser(emitter, loginParams);
        }
    }

    private void onSocialSignUpFinished() {
        view.hideLoading();
    }

    private void onLoginStarted(Disposable disposable) {
        view.showLoading();
    }

    private void onLoginFinished() {
        view.hideLoading();
    }

    private void onSignUpStarted(Disposable disposable) {
        view.showLoading();
    }

    private void onSignUpFinished() {
        view.hideLoading();
    }
}
