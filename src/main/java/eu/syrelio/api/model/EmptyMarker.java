/*
 * A final class with no fields or methods, so its instances hold no state.
 */
package eu.syrelio.api.model;

public final class EmptyMarker {
}
