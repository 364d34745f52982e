/*
 * Wraps one BaseActivity and launches the app's screens from it. Each method builds the target
 * screen's Intent through that screen's own factory and starts it from the held activity. Some use
 * startActivityForResult with a request code, so the result comes back to that activity's
 * onActivityResult; the others are started without expecting a result. showError shows a backend
 * error dialog over the same activity, and openProfile logs an analytics event before it
 * navigates.
 */
package app.navigation;

import android.content.Intent;

import app.activity.BaseActivity;

import app.dialogs.BackendErrorDialog;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.features.login.signin.RegisterSignInActivity;
import eu.syrelio.features.menu.bookmarks.BookmarksActivity;
import eu.syrelio.features.menu.debugsettings.DebugSettingsActivity;
import eu.syrelio.features.menu.favoritedriver.FavoriteDriverActivity;
import eu.syrelio.features.menu.help.HelpActivity;
import eu.syrelio.features.menu.history.list.HistoryListActivity;
import eu.syrelio.features.payment.addpaymentmethod.coupon.input.NewCouponActivity;
import eu.syrelio.features.payment.overview.PaymentActivity;
import eu.syrelio.features.payment.paying.PayingActivity;
import eu.syrelio.features.profile.overview.ProfileActivity;
import eu.syrelio.features.settings.SettingsActivity;
import eu.syrelio.features.termslist.TermsListActivity;

import org.jetbrains.annotations.Nullable;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;

public final class ActivityNavigator {
	/**
	 * Serves both as the Context for every Intent and as the activity that starts it, so results
	 * from the ForResult launches return to this activity.
	 */
	private final BaseActivity activity;

	/**
	 * The caller picks the request code here, while openSignIn always uses 9172, so callers can
	 * tell their sign-in results apart.
	 */
	public final void openSignInForResult(int requestCode) {
		activity.startActivityForResult(RegisterSignInActivity.newIntent(activity), requestCode);
	}

	/**
	 * A null error is passed straight to the dialog helper, which decides how to show it.
	 */
	public final void showError(@Nullable BackendError error) {
		BackendErrorDialog.showError(activity, error);
	}

	/**
	 * The null and the two true flags go unchanged to the BookmarksActivity factory, which gives
	 * them their meaning.
	 */
	public void openBookmarks() {
		activity.startActivity(BookmarksActivity.newIntent(activity, null, true, true));
	}

	public void openDebugSettings() {
		activity.startActivity(DebugSettingsActivity.createIntent(activity));
	}

	public void openFavoriteDriver() {
		activity.startActivity(FavoriteDriverActivity.createIntent(activity));
	}

	public void openHelp() {
		activity.startActivity(HelpActivity.createIntent(activity));
	}

	/**
	 * The request codes here and in openPayment, openProfile and openSignIn are fixed literals, so
	 * whatever handles the results must compare against the same values. Changing one here breaks
	 * that match.
	 */
	public void openHistory() {
		activity.startActivityForResult(HistoryListActivity.Companion.newIntent(activity), 4130);
	}

	/**
	 * requestToken is forwarded unchanged to PaymentActivity's intent factory.
	 */
	public void openPayment(boolean requestToken) {
		activity.startActivityForResult(PaymentActivity.newIntent(activity, requestToken), 5216);
	}

	public void openPaying() {
		activity.startActivity(PayingActivity.createIntent(activity, null));
	}

	/**
	 * The event is sent before the launch, so it is logged even if starting the activity then
	 * throws.
	 */
	public void openProfile() {
		Analytics.trackEventWithDefaults$default(AnalyticsCategory.PROFILE, "PROFILE_OPENED",
				"LIST", null, 8, null);
		activity.startActivityForResult(ProfileActivity.createIntent(activity), 2013);
	}

	public void openSettings() {
		activity.startActivity(new Intent(activity, SettingsActivity.class));
	}

	public void openSignIn() {
		Intent intent = RegisterSignInActivity.createIntent(activity);
		activity.startActivityForResult(intent, 9172);
	}

	public void openNewCoupon() {
		activity.startActivity(NewCouponActivity.createIntent(activity, null));
	}

	public void openTerms() {
		activity.startActivity(TermsListActivity.Companion.createIntent(activity));
	}

	/**
	 * Fails fast with a Kotlin null-check exception on a null activity, so the field is never null
	 * afterwards.
	 */
	public ActivityNavigator(BaseActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.activity = activity;
	}
}
