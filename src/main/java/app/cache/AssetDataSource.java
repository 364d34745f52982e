/*
 * Turns a bundled JSON asset into a stream of at most one value for the cache layer. Each
 * subscription opens a new stream from the source supplier and parses it with the lazily built
 * adapter. The result is wrapped in a TimedValue with timestamp 0. Any failure is logged by
 * ReadErrorLogger and then swallowed, so subscribers see only an empty completion. A zero
 * timestamp fails CacheStrategy's default seven-day freshness check, while FallbackCache emits
 * these values ahead of the file cache.
 */
package app.cache;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import java.io.IOException;

import okio.BufferedSource;

import com.squareup.moshi.JsonAdapter;

/**
 * Reads data from a JSON asset.
 */
public final class AssetDataSource<T> implements DataSource<T> {

    /**
     * Invoked on every read, so each subscription parses a fresh stream rather than a consumed
     * one.
     */
    private final Function0<BufferedSource> source;
    /**
     * Lazy, so the Moshi adapter lookup happens on the first read and is then reused.
     */
    private final Lazy<JsonAdapter<T>> adapter;

    public AssetDataSource(
            final Function0<? extends BufferedSource> source,
            final Lazy<? extends JsonAdapter<T>> adapter
    ) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.source = (Function0<BufferedSource>) source;
        this.adapter = (Lazy<JsonAdapter<T>>) adapter;
    }

    private static Object readAsset(final AssetDataSource this$0) throws IOException {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        final BufferedSource source = (BufferedSource) this$0.source.invoke();
        final Object data = ((JsonAdapter) this$0.adapter.getValue()).fromJson(source);
        source.close();
        return data;
    }

    @Override
    public Observable<TimedValue<T>> load() {
        // fromCallable defers the read until subscription, and it repeats the read for each
        // subscriber.
        Observable<Object> dataObservable = Observable.fromCallable(
                () -> readAsset(AssetDataSource.this)
        );
        Function1 mapper = ZeroTimestampMapper.instance;
        Observable observable = dataObservable.map(o -> {
            return AssetDataSource.wrapData(mapper, o);
        });
        Function1 errorConsumer = ReadErrorLogger.instance;
        observable = observable.doOnError(o -> {
            AssetDataSource.logError(errorConsumer, o);
        });
        // Errors from opening or parsing become a plain completion. This step must follow
        // doOnError, or the failure would be swallowed before it is logged.
        observable = observable.onErrorResumeNext(Observable.empty());
        Intrinsics.checkNotNullExpressionValue(observable, "fromCallable {\n         \u2026eNext(Observable.empty())");
        return observable;
    }

    private static TimedValue wrapData(final Function1 mapper, final Object o) {
        return (TimedValue) mapper.invoke(o);
    }

    private static void logError(final Function1 consumer, final Object o) {
        consumer.invoke(o);
    }
}
