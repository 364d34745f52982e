/*
 * Lazy whose value is supplied at construction, so getValue just returns it; toString shows
 * String.valueOf of that value.
 */
package app.util;

import java.io.Serializable;

public final class InitializedValue<T> implements Lazy<T>, Serializable {
    private final T value;

    @Override
    public T getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.getValue());
    }

    public InitializedValue(T value) {
        this.value = value;
    }
}
