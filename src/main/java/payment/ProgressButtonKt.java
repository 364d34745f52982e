/*
 * Shows a button's loading state for the lifetime of a Single: loading turns on at subscription
 * and off again on success, error or disposal.
 */
package payment;

import eu.syrelio.common.ProgressButton;

import io.reactivex.Single;

public final class ProgressButtonKt {

	private static final <T> Single<T> bindLoading(
			final Single<T> single,
			final ProgressButton progressButton) {
		return single
				.doOnSubscribe(disposable -> progressButton.setLoading(true))
				.doFinally(() -> progressButton.setLoading(false));
	}

	public static final Single bindProgress(
			Single single,
			ProgressButton button) {
		return bindLoading(single, button);
	}
}
