/*
 * On each subscription, attaches the observer to a subclass-supplied source and then immediately
 * emits initialValue. asObservable returns a view that subscribes to the same source without that
 * initial emission.
 */
package reactive;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class SourceObservable<T> extends Observable<T> {
    @Override
    protected void subscribeActual(Observer<? super T> observer) {
      subscribeSource(observer);
      observer.onNext(initialValue());
    }

    protected abstract T initialValue();

    public final Observable<T> asObservable() {
      return new SourceObservableView();
    }

    private final class SourceObservableView extends Observable<T> {
        @Override
        protected void subscribeActual(Observer<? super T> observer) {
          subscribeSource(observer);
        }
    }

    protected abstract void subscribeSource(Observer<? super T> observer);

}
