/*
 * Routes menu item selections to screens through ActivityNavigator. The profile, gifts, payment
 * and payment-method entries first read the current user from the session. A user without a name,
 * or without login credentials, is sent to sign-in instead, and the gated entries each use their
 * own request code. The payment-method entry also loads payment methods through the cache strategy
 * on an IO thread, then opens the payment screen on the main thread with a flag saying whether
 * nothing usable exists. Every user read that does not return a success is logged to Crashlytics.
 */
package app.maps;

import android.view.MenuItem;

import at.austrosoft.t4me.Holl_Inge.R;

import app.api.ApiService;
import app.api.ErrorMapper;
import app.cache.CacheStrategy;
import app.cache.DataCache;
import app.resource.Resource;
import app.navigation.ActivityNavigator;
import app.payment4.PaymentMethodCounter;
import app.login.UserSession;
import eu.syrelio.api.model.payment.PaymentMethodsResult;
import eu.syrelio.api.model.user.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class MenuActionHandler {
    private final ActivityNavigator views;
    private final SupportCallHelper callHQUseCase;
    private final DataCache<PaymentMethodsResult> paymentMethodsCache;
    private final ApiService apiService;
    private final UserSession userDataRepository;
    private final PaymentMethodCounter paymentMethodsHelper;

    public MenuActionHandler(ActivityNavigator views, SupportCallHelper callHQUseCase,
            DataCache<PaymentMethodsResult> paymentMethodsCache, ApiService apiService,
            UserSession userDataRepository, PaymentMethodCounter paymentMethodsHelper) {
        this.views = views;
        this.callHQUseCase = callHQUseCase;
        this.paymentMethodsCache = paymentMethodsCache;
        this.apiService = apiService;
        this.userDataRepository = userDataRepository;
        this.paymentMethodsHelper = paymentMethodsHelper;
    }

    /**
     * Unknown item ids reach the default branch and do nothing.
     */
    public final void handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuProfile:
                onProfileClicked();
                break;
            case R.id.menuSettings:
                views.openSettings();
                break;
            case R.id.menuHistory:
                views.openHistory();
                break;
            case R.id.menuPayment:
                onPaymentClicked();
                break;
            case R.id.menuPaymentMethod:
                onPaymentMethodClicked();
                break;
            case R.id.menuHelp:
                views.openHelp();
                break;
            case R.id.menuData:
                views.openTerms();
                break;
            case R.id.menuGifts:
                onGiftsClicked();
                break;
            case R.id.menuBookmarks:
                views.openBookmarks();
                break;
            case R.id.menuPhoneNumber:
                callHQUseCase.callSupport();
                break;
            case R.id.menuFavoriteDriver:
                views.openFavoriteDriver();
                break;
            case R.id.menuDebugSettings:
                views.openDebugSettings();
                break;
            default:
                break;
        }
    }

    /**
     * A missing user or a missing name leads to sign-in instead of the profile screen. Login
     * credentials are not checked here.
     */
    private void onProfileClicked() {
        User user = loadUser();
        boolean needsName = user == null || user.isNameMissing();

        if (needsName) {
            views.openSignIn();
        } else {
            views.openProfile();
        }
    }

    /**
     * Requires a user with login credentials. Each gated entry passes its own sign-in request
     * code: 4129 here, and 4120 and 4121 for the payment entries.
     */
    private void onGiftsClicked() {
        User user = loadUser();
        if (!(user != null && user.getHasLoginCredentials())) {
            views.openSignInForResult(4129);
            return;
        }

        views.openNewCoupon();
    }

    private void onPaymentClicked() {
        User user = loadUser();
        if (!(user != null && user.getHasLoginCredentials())) {
            views.openSignInForResult(4120);
            return;
        }

        views.openPaying();
    }

    private void onPaymentMethodClicked() {
        User user = loadUser();
        if (!(user != null && user.getHasLoginCredentials())) {
            views.openSignInForResult(4121);
            return;
        }

        // The user is read a second time, so a non-success resource is logged twice on this path.
        User currentUser = loadUser();
        // Users with a non-blank business member id skip the lookup and open payment with the
        // missing flag set to false.
        if (currentUser != null && currentUser.isBusinessMemberIdNotBlank()) {
            views.openPayment(false);
            return;
        }

        Observable<PaymentMethodsResult> paymentMethods = apiService.getPaymentMethods();
        // Only the first emitted result is used, whichever source it comes from. Work is
        // subscribed on IO and results arrive on the main thread, where the navigator is called.
        CacheStrategy.loadCached(paymentMethodsCache, paymentMethods)
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPaymentMethodsLoaded, this::onPaymentMethodsError);
    }

    private void onPaymentMethodsLoaded(PaymentMethodsResult response) {
        // Methods count as missing only when there are no selectable methods and no vouchers. For
        // example, 0 selectable methods with 1 voucher gives false.
        boolean isPaymentMethodMissing = paymentMethodsHelper.countSelectable(response.getPaymentMethods()) == 0
                && response.getVouchers().isEmpty();
        views.openPayment(isPaymentMethodMissing);
    }

    private void onPaymentMethodsError(Throwable e) {
        // The error is mapped to a displayable form and shown, and no payment screen is opened.
        views.showError(ErrorMapper.fromThrowable(e));
    }

    /**
     * Callers treat a null result as "no user". Every call also runs the logging step.
     */
    private User loadUser() {
        Resource<User> userResource = userDataRepository.getCurrent();
        logUnloadedUser(userResource);

        return userResource.getData();
    }

    /**
     * Success resources are not logged. Otherwise two log lines are written, including the
     * resource's string form, and then an exception is recorded: the resource's own throwable for
     * errors, or a new IllegalStateException for any other state.
     */
    private void logUnloadedUser(Resource<User> resource) {
        if (resource instanceof Resource.Success) {
            return;
        }

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log("User profile isn't loaded");
        crashlytics.log(resource.toString());
        if (resource instanceof Resource.Error) {
            crashlytics.recordException(((Resource.Error) resource).getThrowable());
        } else {
            crashlytics.recordException(new IllegalStateException("User profile not loaded"));
        }
    }
}
