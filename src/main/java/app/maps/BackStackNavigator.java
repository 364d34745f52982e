/*
 * Reports the back stack entry count of the primary navigation fragment's child FragmentManager to
 * a callback. The count is sent once when that fragment's view is created and again on every back
 * stack change, until its view is destroyed. The lifecycle callbacks set currentFragment and
 * attach or detach one shared listener, which reads the count through notifyBackStackSize.
 */
package app.maps;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * Notifies the listener about changes of the back stack size of the current fragment.
 */
public final class BackStackNavigator extends FragmentManager.FragmentLifecycleCallbacks {

	private final Function1<Integer, Unit> backStackSizeListener;
	@Nullable private Fragment currentFragment;

	/**
	 * One listener instance is kept so that onFragmentViewDestroyed can remove the same object it
	 * added.
	 */
	private final FragmentManager.OnBackStackChangedListener backStackChangedListener = () -> notifyBackStackSize(this);

	public BackStackNavigator(Function1<? super Integer, Unit> backStackSize) {
		Intrinsics.checkNotNullParameter(backStackSize, "backStackSize");
		this.backStackSizeListener = (Function1<Integer, Unit>) backStackSize;
	}

	@Override
	public void onFragmentViewCreated(FragmentManager fm,
			Fragment f,
			View v,
			@Nullable Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(fm, "fm");
		Intrinsics.checkNotNullParameter(f, "f");
		Intrinsics.checkNotNullParameter(v, "v");

		// Views of other fragments are ignored, so only the fragment the manager marks as primary
		// navigation is tracked.
		if (f != fm.getPrimaryNavigationFragment()) return;

		currentFragment = f;

		FragmentManager parentFragmentManager = this.currentFragment.getChildFragmentManager();
		if (parentFragmentManager != null) {
			parentFragmentManager.addOnBackStackChangedListener(
					backStackChangedListener);
			// Sends the current count right away, because the back stack listener only fires on
			// later changes.
			backStackSizeListener.invoke(parentFragmentManager.getBackStackEntryCount());
		}
	}

	@Override
	public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
		Intrinsics.checkNotNullParameter(fm, "fm");
		Intrinsics.checkNotNullParameter(f, "f");

		// The destruction of any other fragment leaves the listener in place.
		if (f != this.currentFragment) return;

		Logger.debug("Removing back stack navigator");
		f.getChildFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
	}

	private static void notifyBackStackSize(BackStackNavigator navigator) {
		Intrinsics.checkNotNullParameter(navigator, "this$0");
		Function1<Integer, Unit> listener = navigator.backStackSizeListener;
		Fragment fragment = navigator.currentFragment;
		Intrinsics.checkNotNull(fragment);
		// Throws if currentFragment is null; the listener is only added after currentFragment has
		// been set.
		listener.invoke(fragment.getChildFragmentManager().getBackStackEntryCount());
	}
}
