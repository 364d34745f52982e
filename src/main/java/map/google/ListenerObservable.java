/*
 * Subclasses supply a Listener that links the observer to the framework callback and a way to push
 * the present value; subscribeActual wires them in that order.
 */
package map.google;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observable over a single framework listener slot: each subscriber registers its own listener
 * (subscribeListener), is handed the current value straight away (emitCurrentPosition), and
 * unregisters on dispose, on the main thread.
 */
public abstract class ListenerObservable<T> extends Observable<T> {

    protected abstract Listener subscribeListener(Observer<? super T> observer);

    protected abstract void emitCurrentPosition(Observer<? super T> observer);

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Listener listener = subscribeListener(observer);
        // onSubscribe must come before any emission under the Rx contract; the observer may
        // dispose right there, so the current value is sent only if it has not.
        observer.onSubscribe(listener);
        if (!listener.isDisposed()) {
            emitCurrentPosition(observer);
        }
    }

    public abstract static class Listener implements Disposable {
        private final AtomicBoolean disposed = new AtomicBoolean();

        protected abstract void onDispose();

        @Override
        public final boolean isDisposed() {
            return disposed.get();
        }

        @Override
        public final void dispose() {
            // compareAndSet makes onDispose run at most once, even if dispose is called repeatedly
            // or from several threads.
            if (disposed.compareAndSet(false, true)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    onDispose();
                } else {
                    // Off the main thread the removal is posted, so it runs later and callbacks
                    // may still arrive until then.
                    new Handler(Looper.getMainLooper()).post(this::onDispose);
                }
            }
        }
    }
}
