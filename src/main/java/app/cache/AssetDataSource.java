package app.cache;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import java.io.IOException;

import okio.BufferedSource;

import com.squareup.moshi.JsonAdapter;

/**
 * Reads data from a JSON asset.
 */
public final class AssetDataSource<T> implements DataSource<T> {

    private final a_2<g_2> source;
    private final rl.g_2<h_2<T>> adapter;

    public AssetDataSource(
            final a_2<? extends g_2> source,
            final rl.g_2<? extends h_2<T>> adapter
    ) {
        l_2.f(source, "source");
        l_2.f(adapter, "adapter");
        this.source = (a_2<g_2>) source;
        this.adapter = (rl.g_2<h_2<T>>) adapter;
    }

    /**
     * The source stream is closed only after a successful parse; if parsing throws, close is
     * skipped.
     */
    private static Object readAsset(final AssetDataSource this$0) throws IOException {
        l_2.f(this$0, "this$0");
        final g_2 source = (g_2) this$0.source.a();
        final Object data = ((h_2) this$0.adapter.getValue()).c(source);
        source.close();
        return data;
    }

    /**
     * Emits the parsed asset once with timestamp zero, so age filters treat it as the oldest
     * possible data.
     */
    @Override
    public Observable<TimedValue<T>> load() {
        Observable<Object> dataObservable = Observable.fromCallable(
                () -> readAsset(AssetDataSource.this)
        );
        cm.l_2 mapper = ZeroTimestampMapper.instance;
        Observable observable = dataObservable.map(o -> {
            return AssetDataSource.wrapData(mapper, o);
        });
        cm.l_2 errorConsumer = ReadErrorLogger.instance;
        // Read or parse errors are logged and turned into an empty stream, so callers never get an
        // error from this source.
        observable = observable.doOnError(o -> {
            AssetDataSource.logError(errorConsumer, o);
        });
        observable = observable.onErrorResumeNext(Observable.empty());
        l_2.e(observable, "fromCallable {\n         \u2026eNext(Observable.empty())");
        return observable;
    }

    private static TimedValue wrapData(final cm.l_2 mapper, final Object o) {
        return (TimedValue) mapper.g(o);
    }

    private static void logError(final cm.l_2 consumer, final Object o) {
        consumer.g(o);
    }
}
