/*
 * Lazy initialization with a double check. After the first computation, a volatile read returns
 * the value without locking, and only the first callers contend for the lock. UNINITIALIZED is a
 * private marker, so null is a valid computed value.
 */
package app.util;

import kotlin.jvm.functions.Function0;

/**
 * A {@link Lazy} whose value is computed once, on the first {@link #getValue()}, under a lock (the
 * given lock object, or the instance itself when it is null); the initializer is dropped after use.
 */
final class SynchronizedLazyImpl<T> implements Lazy<T> {
    private static final Object UNINITIALIZED = new Object();

    private Function0<? extends T> initializer;
    private volatile Object value = UNINITIALIZED;
    private final Object lock;

    SynchronizedLazyImpl(Function0<? extends T> initializer, Object lock) {
        this.initializer = initializer;
        this.lock = lock != null ? lock : this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object current = value;
        if (current != UNINITIALIZED) {
            return (T) current;
        }
        synchronized (lock) {
            // Checked again under the lock, because another thread may have set the value while
            // this one waited.
            if (value == UNINITIALIZED) {
                value = initializer.invoke();
                // Cleared only after value is set. If invoke throws, value stays unset and the
                // initializer is kept, so the next call tries again.
                initializer = null;
            }
            return (T) value;
        }
    }

    @Override
    public String toString() {
        return value != UNINITIALIZED ? String.valueOf(value) : "Lazy value not initialized yet.";
    }
}
