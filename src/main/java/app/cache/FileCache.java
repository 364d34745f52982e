package app.cache;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;

import okio.BufferedSink;

import kotlin.Lazy;

import com.squareup.moshi.JsonAdapter;

/**
 * Stores data on a device's file system.
 */
public final class FileCache<T> implements DataCache<T> {

    private final g_2<File> file;
    private final g_2<h_2<T>> adapter;

    public FileCache(final g_2<? extends File> file, final g_2<? extends h_2<T>> adapter) {
        l_2.f(file, "file");
        l_2.f(adapter, "adapter");
        this.file = (g_2<File>) file;
        this.adapter = (g_2<h_2<T>>) adapter;
    }

    private static void readFile(final FileCache this$0, final ObservableEmitter emitter) {
        l_2.f(this$0, "this$0");
        l_2.f(emitter, "emitter");
        final File file = (File) this$0.file.getValue();
        // A missing file completes empty instead of erroring.
        if (!file.exists()) {
            emitter.a();
        } else {
            try {
                final jn.g_2 source = jn.o_2.b(jn.o_2.h(file));
                final Object data = ((h_2) this$0.adapter.getValue()).c(source);
                source.close();
                // Null parse results fail here and are handled like any other read error.
                l_2.c(data);
                TimedValue timedValue = new TimedValue(file.lastModified(), data);
                emitter.h(timedValue);
                emitter.a();
            } catch (Exception ex) {
                rn.a_2.d(ex, "Failed reading cache file " + file);
                file.delete();
                emitter.a();
            }
        }
    }

    @Override
    public void save(final T data) {
        try {
            final File file = this.file.getValue();
            // Writes only if the parent directory exists or can be created and the file exists or
            // can be created; otherwise the data is silently dropped.
            if (ensureDirectory(file.getParentFile()) && createFile(file)) {
                // The write sink is not closed if serialization throws.
                f_2 sink = jn.o_2.a(jn.o_2.g(file, false, 1, null));
                adapter.getValue().j(sink, data);
                sink.close();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private boolean createFile(final File $this$createFile) {
        try {
            return $this$createFile.exists() || $this$createFile.createNewFile();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private boolean ensureDirectory(final File $this$ensureDirectory) {
        return $this$ensureDirectory != null
                && ($this$ensureDirectory.isDirectory() || $this$ensureDirectory.mkdirs());
    }

    @Override
    public Observable<TimedValue<T>> load() {
        Observable observable = Observable.create(emitter -> {
            FileCache.readFile(FileCache.this, emitter);
        });
        l_2.e(observable, "create { emitter ->\n    …        }\n        }\n    }");
        return observable;
    }

    @Override
    public void clear() {
        file.getValue().delete();
    }

    /**
     * Throws checked exceptions without declaring them, so IOException can pass through save.
     */
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
