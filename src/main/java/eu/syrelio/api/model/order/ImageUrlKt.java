/*
 * Declares an empty final class with no fields or methods.
 */
package eu.syrelio.api.model.order;

public final class ImageUrlKt {
}
