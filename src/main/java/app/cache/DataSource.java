package app.cache;

import io.reactivex.Observable;

/**
 * The loader for the data that may be cached.
 */
public interface DataSource<T> {

    /**
     * Emits values with their timestamps; implementations here complete without error when there
     * is no data.
     */
    Observable<TimedValue<T>> load();
}
