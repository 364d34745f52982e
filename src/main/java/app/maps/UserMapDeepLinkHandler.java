/*
 * Routes incoming intents to the UserMapFragment of the user they target, once that fragment has
 * started. handleIntent picks the user, switching to it if the intent names one. It then stores a
 * single pending route and tries to dispatch it at once. The fragment lifecycle callbacks track
 * the started UserMapFragment and retry dispatch each time one starts.
 */
package app.maps;

import session.UserSessionManager;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.syrelio.features.maps.UserMapFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a received intent until the map fragment of its user is attached.
 */
public final class UserMapDeepLinkHandler extends FragmentManager.FragmentLifecycleCallbacks {

	private final UserSessionManager userManager;
	/**
	 * Only one route is pending at a time, so a newer intent replaces an older one that has not
	 * been delivered.
	 */
	@Nullable private Pair<String, Intent> pendingRoute = null;
	@Nullable private UserMapFragment userMapFragment = null;

	public UserMapDeepLinkHandler(UserSessionManager userManager) {
		this.userManager = userManager;
	}

	private void dispatchPendingRoute() {
		if (pendingRoute == null)
			return;

		UserMapFragment fragment = userMapFragment;
		String targetUserId = fragment == null ? null : fragment.getUserId();
		// Delivery waits while no fragment has started or while the started fragment belongs to a
		// different user.
		if (!Intrinsics.areEqual(targetUserId, pendingRoute.getFirst()))
			return;

		fragment.handleIntent(pendingRoute.getSecond());
		// Cleared after delivery so the same intent is not handled twice.
		pendingRoute = null;
	}

	@Override
	public void onFragmentStarted(FragmentManager fm,
			Fragment f) {
		Intrinsics.checkNotNullParameter(fm, "fm");
		Intrinsics.checkNotNullParameter(f, "f");

		if (!(f instanceof UserMapFragment))
			return;

		userMapFragment = (UserMapFragment) f;
		dispatchPendingRoute();
	}

	@Override
	public void onFragmentStopped(FragmentManager fm,
			Fragment f) {
		Intrinsics.checkNotNullParameter(fm, "fm");
		Intrinsics.checkNotNullParameter(f, "f");

		if (!(f instanceof UserMapFragment))
			return;

		// Routes stored after this point wait for the next UserMapFragment to start.
		userMapFragment = null;
	}

	/**
	 * Handles the deep link routing while a user is logged in.
	 */
	public final void handleIntent(Intent intent) {
		Intrinsics.checkNotNullParameter(intent, "intent");

		// Intents that arrive while the user is logged out are dropped, not stored.
		if (!this.userManager.isLoggedIn()) return;


		//  Without a user id extra the intent goes to the active user.
		final String userId = intent.getStringExtra("user_id");
		if (userId != null) {
			this.userManager.switchUser(userId);
			storePendingRoute(userId, intent);
		} else {
			storePendingRoute(userManager.getActiveComponent().getUserId(), intent);
		}

		dispatchPendingRoute();
	}

	/**
	 * The received intent would be stored until the matching map fragment for the user is available
	 * @param userId the user the intent belongs to.
	 * @param intent the intent to be handled.
	 */
	private void storePendingRoute(String userId, Intent intent) {
		this.pendingRoute = new Pair<>(userId, intent);
	}
}
