/*
 * Builds the retry signal for CameraTargetTracker. For a given handler, it emits true once right
 * away if that handler is already centered, then true for every later force value, whether that
 * value is true or false.
 */
package camera;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

final class HandlerStatusMapper
	extends Lambda<ObservableSource<? extends Boolean>>
	implements Function1<CameraStatusSource, ObservableSource<? extends Boolean>> {

	final CameraTargetTracker tracker;

	@Override
	public final ObservableSource<? extends Boolean> invoke(final CameraStatusSource handler) {
		// every forced re-center counts as centered
		final Observable followObservable =
				CameraTargetTracker.getForceSubject(tracker).map(force -> ReturnTrueMapper.INSTANCE.invoke(force));
		// preceded by the handler's own state, only if it is already centered
		return followObservable.startWith(Observable.fromCallable(() -> {
			// Evaluated lazily at each subscription, so every retry attempt checks the handler's
			// current state.
			return isHandlerActive(handler);
		}).filter(centered -> IdentityBooleanMapper.INSTANCE.invoke(centered)));
	}

	HandlerStatusMapper(final CameraTargetTracker tracker) {
		super(1);
		this.tracker = tracker;
	}

	private static final Boolean isHandlerActive(final CameraStatusSource handler) {
		return handler.isCentered();
	}
}
