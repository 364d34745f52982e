package app.cache;

/**
 * Wraps data together with a timestamp, so that data older than a maximum age can be skipped.
 */
public final class TimedValue<T> {

    private final long timestamp;
    private final T data;

    public TimedValue(final long timestamp, final T data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    public final T getData() {
        return data;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
