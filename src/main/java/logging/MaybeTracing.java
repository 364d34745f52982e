/*
 * Wraps RxJava Observable, Maybe and Single sources in side-effect operators that log each
 * lifecycle event through Timber without changing the items or errors that pass; each line is the
 * name followed by the event. The mask overloads only resolve defaults and then delegate to the
 * four-argument form of the same type.
 */
package logging;

import android.util.Log;

import org.jetbrains.annotations.Nullable;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import timber.log.Timber;

/**
 * Logs the life of a stream (subscribe, items, error, completion, dispose) under a name, at a log
 * priority (android.util.Log levels) and with an optional tag. The six-argument forms take the
 * defaults for the arguments whose bit is set in mask: bit 1 priority (DEBUG), bit 2 tag (none).
 */
public final class MaybeTracing {

    private MaybeTracing() {
    }

    /**
     * Logging is tied to each subscription: a source subscribed twice logs twice, and each item is
     * written by its toString.
     */
    public static <T> Observable<T> trace(Observable<T> source, String name, int priority, @Nullable String tag) {
        return source
                .doOnSubscribe(d -> log(priority, tag, name + ": subscribed"))
                .doOnNext(item -> log(priority, tag, name + ": next " + item))
                .doOnError(error -> log(priority, tag, name + ": error " + error))
                .doOnComplete(() -> log(priority, tag, name + ": complete"))
                .doOnDispose(() -> log(priority, tag, name + ": disposed"));
    }

    public static <T> Observable<T> trace(Observable<T> source, String name, int priority, @Nullable String tag, int mask, @Nullable Object marker) {
        // Mask value 2 forces Log.DEBUG and 4 drops the tag; e.g. mask 6 with priority Log.ERROR
        // and tag "x" logs at DEBUG with no tag, while mask 0 keeps both.
        return trace(source, name, (mask & 2) != 0 ? Log.DEBUG : priority, (mask & 4) != 0 ? null : tag);
    }

    public static <T> Maybe<T> trace(Maybe<T> source, String name, int priority, @Nullable String tag) {
        return source
                .doOnSubscribe(d -> log(priority, tag, name + ": subscribed"))
                .doOnSuccess(item -> log(priority, tag, name + ": success " + item))
                .doOnError(error -> log(priority, tag, name + ": error " + error))
                .doOnComplete(() -> log(priority, tag, name + ": complete"))
                .doOnDispose(() -> log(priority, tag, name + ": disposed"));
    }

    public static <T> Maybe<T> trace(Maybe<T> source, String name, int priority, @Nullable String tag, int mask, @Nullable Object marker) {
        return trace(source, name, (mask & 2) != 0 ? Log.DEBUG : priority, (mask & 4) != 0 ? null : tag);
    }

    /**
     * Single has no completion event, so unlike the Maybe form no complete line is logged; success
     * ends the stream.
     */
    public static <T> Single<T> trace(Single<T> source, String name, int priority, @Nullable String tag) {
        return source
                .doOnSubscribe(d -> log(priority, tag, name + ": subscribed"))
                .doOnSuccess(item -> log(priority, tag, name + ": success " + item))
                .doOnError(error -> log(priority, tag, name + ": error " + error))
                .doOnDispose(() -> log(priority, tag, name + ": disposed"));
    }

    public static <T> Single<T> trace(Single<T> source, String name, int priority, @Nullable String tag, int mask, @Nullable Object marker) {
        return trace(source, name, (mask & 2) != 0 ? Log.DEBUG : priority, (mask & 4) != 0 ? null : tag);
    }

    private static void log(int priority, @Nullable String tag, String message) {
        // Timber.tag sets a one-shot tag for the next log call on the same thread, so it is set
        // right before Timber.log; with a null tag no tag is set.
        if (tag != null) {
            Timber.tag(tag);
        }
        Timber.log(priority, message);
    }
}
