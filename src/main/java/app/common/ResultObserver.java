/*
 * Base RxJava observer that funnels each callback into a hook subclasses can override, with onNext
 * going through onSuccess to onResult.
 */
package app.common;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * An Observer whose hooks all have defaults: each value goes to onResult, the subscription to
 * onSubscribed, the end of the stream to onFinish. Errors are logged unless onError is overridden.
 */
public abstract class ResultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribed(d);
    }

    @Override
    public void onNext(T t) {
        // Overriding onSuccess without calling super cuts onResult out.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // After an error onComplete never comes, so onFinish is not called in that case.
        Timber.e(e);
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    /** Called with the subscription before any value arrives. */
    public void onSubscribed(Disposable d) {
    }

    /** Called for every value; by default hands it on to onResult. */
    public void onSuccess(T value) {
        onResult(value);
    }

    /** Called for every value. */
    public void onResult(T value) {
    }

    /** Called once when the stream completes without error. */
    public void onFinish() {
    }
}
