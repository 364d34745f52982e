/*
 * Picks a status source for each camera target type and exposes one combined camera status stream.
 * onTargetChanged reuses or looks up a handler and pushes it into a behavior relay. observeStatus
 * switches to each new handler's stream, and while that stream is subscribed, true values
 * published through publishForce call that handler's reset. When a handler's stream ends or fails,
 * the last status emitted is true, and the resulting error makes the stream wait until the current
 * handler reports centered or any force value arrives.
 */
package camera;

import app.map.MapView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.ObjectRef;

import com.jakewharton.rxrelay2.Relay;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

import javax.inject.Provider;

import kotlin.Pair;

public final class CameraTargetTracker implements CameraStatusSource {

	/**
	 * Lookup uses target.getClass(), so the key must be the exact runtime class; a subclass of a
	 * mapped class finds no entry and gets a FallbackHandler.
	 */
	private final Map<Class<? extends CameraTarget>, Provider<CameraStatusSource>> handlers;
	/**
	 * Publish relay: a force value reaches only the subscribers present at that moment and is not
	 * replayed to later ones.
	 */
	private final Relay<Boolean> forceSubject;
	/**
	 * Holds the latest handler, so each new observeStatus subscriber and each retry start from the
	 * current one; it stays empty until a target is first accepted.
	 */
	private final BehaviorRelay<CameraStatusSource> handlerSubject;

	/**
	 * Set only while the handler reported moving, so that consecutive targets of the same class
	 * reuse one handler instance.
	 */
	private @Nullable Pair<? extends Class<? extends CameraTarget>, ? extends CameraStatusSource> lastHandler;

	public CameraTargetTracker(Map<Class<? extends CameraTarget>, Provider<CameraStatusSource>> handlers) {
		this.handlers = handlers;

		PublishRelay<Boolean> forceRelay = PublishRelay.create();
		this.forceSubject = forceRelay;

		BehaviorRelay<CameraStatusSource> handlerRelay = BehaviorRelay.create();
		this.handlerSubject = handlerRelay;
	}

	/**
	 * While the wrapped stream is subscribed, each force value goes to a ForceRecenterAction for
	 * this handler. The holder starts out already disposed, so doFinally can always dispose it,
	 * even if it was never replaced.
	 */
	private <T> Observable<T> withHandler(
			final Observable<T> observable,
			final CameraStatusSource handler) {
		final ObjectRef<Disposable> reCenterDisposable = new ObjectRef<>();
		reCenterDisposable.element = Disposables.disposed();

		return observable
				.doOnSubscribe(disposable -> {
					// re-center the handler whenever a re-center is forced
					synchronized (CameraTargetTracker.this) {
						Function1 forceAction = new ForceRecenterAction(handler);
						reCenterDisposable.element = forceSubject
								.subscribe(force -> forceAction.invoke(force));
					}
				})
				// done listening, stop re-centering
				.doFinally(() -> {
					synchronized (CameraTargetTracker.this) {
						reCenterDisposable.element.dispose();
					}
				});
	}

	@Override
	public Observable<CameraStatus> observeStatus(final MapView map) {
		// Re-accepting an equal handler does not restart its status stream.
		Observable<CameraStatusSource> handlerObservable = handlerSubject.distinctUntilChanged();

		Function1<CameraStatusSource, ObservableSource<? extends CameraStatus>> handlerObserver;
		handlerObserver = new Function1<CameraStatusSource, ObservableSource<? extends CameraStatus>>() {
			@Override
			public ObservableSource<? extends CameraStatus> invoke(final CameraStatusSource handler) {
				Observable<CameraStatus> status = handler.observeStatus(map);
				// Errors become plain completion here, so a failing handler and a finishing
				// handler reach the same appended tail.
				return withHandler(status, handler)
						.onErrorResumeNext(Observable.empty())
						// a terminated handler emits a status and then fails, which triggers the retry below
						.concatWith(Observable.create((e) -> {
							e.onNext(new CameraStatus(true));
							e.onError(new RuntimeException("Handler terminated"));
						}));
			}
		};

		// switches to handler observation. updating handler replaces current observation
		Observable<CameraStatus> switchObservable = handlerObservable
				.switchMap(handler -> handlerObserver.invoke(handler));

		// retry once the current handler is centered or a re-center is forced
		return switchObservable
				.retryWhen(errors -> {
					Function1<CameraStatusSource, ObservableSource<? extends Boolean>> statusMapper =
							new HandlerStatusMapper(CameraTargetTracker.this);
					// Each upstream error restarts the wait, which follows whatever handler is
					// current; retryWhen resubscribes on the first value, and that resubscription
					// reads handlerSubject's current value again.
					return errors.switchMap(error -> handlerSubject
							.switchMap(handler -> statusMapper.invoke(handler)));
				});
	}

	/**
	 * Example: two class-A targets in a row, where the first handler stayed moving, share one
	 * instance. A class-B target, or a class-A target after the handler stopped moving, gets a new
	 * instance from the provider. It gets a FallbackHandler when no provider exists or the
	 * provider returns null. The cache is updated and the handler published only when setTarget
	 * returns true.
	 */
	public void onTargetChanged(CameraTarget target) {
		// reuse the last handler if it handles this kind of target
		Pair<? extends Class<? extends CameraTarget>, ? extends CameraStatusSource> last;

		last = lastHandler;
		CameraStatusSource handler = null;
		if (last != null) {
			Class cls = last.getFirst();
			handler = last.getSecond();
			if (!cls.equals(target.getClass())) {
				handler = null;
			}
		}

		if (handler == null) {
			Provider<CameraStatusSource> provider = handlers.get(target.getClass());
			handler = provider != null ? provider.get() : null;
			if (handler == null) {
				handler = new FallbackHandler();
			}
		}

		if (handler.setTarget(target)) {
			if (handler.isMoving()) {
				lastHandler = new Pair<>(target.getClass(), handler);
			} else {
				lastHandler = null;
			}
			handlerSubject.accept(handler);
		}
	}

	/**
	 * Static access point that HandlerStatusMapper uses to reach the private force relay.
	 */
	public static Relay<Boolean> getForceSubject(CameraTargetTracker tracker) {
		return tracker.forceSubject;
	}

	@Override
	public boolean isMoving() {
		return CameraStatusSource.CameraStatusDefaults.isMovingDefault(this);
	}

	@Override
	public boolean isCentered() {
		return CameraStatusSource.CameraStatusDefaults.isCenteredDefault(this);
	}

	@Override
	public boolean setTarget(CameraTarget target) {
		return CameraStatusSource.CameraStatusDefaults.setTargetDefault(this, target);
	}

	@Override
	public void reset() {
		CameraStatusSource.CameraStatusDefaults.resetNoop(this);
	}

	/**
	 * Publishing false triggers no reset, but it still releases a pending retry, because
	 * HandlerStatusMapper turns every value into true.
	 */
	public void publishForce(boolean isForced) {
		forceSubject.accept(isForced);
	}

	/**
	 * Used when no handler fits the target. Its stream emits one false status and completes, then
	 * runs into the same true-and-error tail as any other handler.
	 */
	private static final class FallbackHandler
			implements CameraStatusSource {

		@Override
		public Observable<CameraStatus> observeStatus(MapView map) {
			return Observable.just(new CameraStatus(false));
		}

		@Override
		public boolean isMoving() {
			return CameraStatusSource.CameraStatusDefaults.isMovingDefault(this);
		}

		@Override
		public boolean isCentered() {
			return CameraStatusSource.CameraStatusDefaults.isCenteredDefault(this);
		}

		@Override
		public boolean setTarget(CameraTarget target) {
			return CameraStatusSource.CameraStatusDefaults.setTargetDefault(this, target);
		}

		@Override
		public void reset() {
			CameraStatusSource.CameraStatusDefaults.resetNoop(this);
		}

	}

}
