/*
 * Two boolean streams report whether location is visible and whether it is enabled. DefaultImpls
 * provides static fallbacks that an implementation can forward to.
 */
package app.maps;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public interface LocationVisibilityState {

	Observable<Boolean> observeLocationVisible();

	Observable<Boolean> observeLocationEnabled();

	public final class DefaultImpls {

		public static Observable<Boolean> observeLocationVisible(LocationVisibilityState state) {
			// Emits a single true and then completes, so this fallback never reports false.
			Observable observable = Observable.just(true);
			Intrinsics.checkNotNullExpressionValue(observable, "just(true)");
			return observable;
		}

		public static Observable<Boolean> observeLocationEnabled(LocationVisibilityState state) {
			Observable observable = Observable.just(true);
			Intrinsics.checkNotNullExpressionValue(observable, "just(true)");
			return observable;
		}

	}
}
