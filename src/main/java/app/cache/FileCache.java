/*
 * Keeps one value as a JSON file. load reads and parses the file on subscription and emits it
 * stamped with the file's last-modified time. save writes the value to the same file, and clear
 * deletes it. The file and adapter are Lazy, so they resolve on the first call of any of these.
 * Read failures never reach subscribers: the file is deleted and the stream simply completes.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import kotlin.Lazy;

import com.squareup.moshi.JsonAdapter;

import timber.log.Timber;

/**
 * Stores data on a device's file system.
 */
public final class FileCache<T> implements DataCache<T> {

    private final Lazy<File> file;
    private final Lazy<JsonAdapter<T>> adapter;

    public FileCache(final Lazy<? extends File> file, final Lazy<? extends JsonAdapter<T>> adapter) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.file = (Lazy<File>) file;
        this.adapter = (Lazy<JsonAdapter<T>>) adapter;
    }

    private static void readFile(final FileCache this$0, final ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        final File file = (File) this$0.file.getValue();
        // A missing file yields an empty completion, not an error, so CacheStrategy moves straight
        // on to loading.
        if (!file.exists()) {
            emitter.onComplete();
        } else {
            try {
                final BufferedSource source = Okio.buffer(Okio.source(file));
                final Object data = ((JsonAdapter) this$0.adapter.getValue()).fromJson(source);
                source.close();
                // A document that parses to null fails here and is handled like any other read
                // error below.
                Intrinsics.checkNotNull(data);
                // The last-modified time serves as the timestamp, so CacheStrategy's age check
                // measures from the last save.
                TimedValue timedValue = new TimedValue(file.lastModified(), data);
                emitter.onNext(timedValue);
                emitter.onComplete();
            } catch (Exception ex) {
                Timber.e(ex, "Failed reading cache file " + file);
                // Deleting the unreadable file means the next load sees no file instead of failing
                // again. The next save recreates it.
                file.delete();
                emitter.onComplete();
            }
        }
    }

    @Override
    public void save(final T data) {
        try {
            final File file = this.file.getValue();
            // Writing is skipped without notice when the file has no parent directory, or when the
            // directory or file cannot be created.
            if (ensureDirectory(file.getParentFile()) && createFile(file)) {
                // Okio.sink(File) truncates existing content, so each save replaces the previous
                // value.
                BufferedSink sink = Okio.buffer(Okio.sink(file));
                adapter.getValue().toJson(sink, data);
                sink.close();
            }
        } catch (Throwable undeclared$) {
            // I/O failures reach the caller unchecked. Inside CacheStrategy, they become the
            // stream's error.
            throw rethrow$(undeclared$);
        }
    }

    private boolean createFile(final File $this$createFile) {
        try {
            // An existing file counts as success; otherwise success depends on createNewFile.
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
        // Observable.create defers readFile until subscription and runs it again for each
        // subscriber.
        Observable observable = Observable.create(emitter -> {
            FileCache.readFile(FileCache.this, emitter);
        });
        Intrinsics.checkNotNullExpressionValue(observable, "create { emitter ->\n    …        }\n        }\n    }");
        return observable;
    }

    @Override
    public void clear() {
        // The result of delete is ignored, so clearing a missing file does nothing.
        file.getValue().delete();
    }

    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
