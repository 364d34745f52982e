/*
 * One-method value-holder contract, implemented by InitializedValue and returned by
 * LazyKt.createLazy.
 */
package app.util;

public interface Lazy<T> {
    T getValue();

}
