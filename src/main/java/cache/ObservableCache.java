/*
 * A static helper for sharing one upstream subscription and replaying its latest value.
 */
package cache;

import io.reactivex.Observable;

/**
 * Shares one subscription to a stream among all subscribers.
 */
public final class ObservableCache {

    private ObservableCache() {}

    /**
     * Shares the source while anyone is subscribed and hands each new subscriber the latest value;
     * until the source emits, that value is defaultValue.
     */
    public static <T> Observable<T> shareWithDefault(Observable<T> source, T defaultValue) {
        // startWith makes the default the first item that replay keeps. refCount subscribes to the
        // source when the first subscriber arrives and disposes it when the last one leaves.
        return source.startWith(defaultValue).replay(1).refCount();
    }
}
