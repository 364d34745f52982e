/*
 * Declares an empty class with no members in this package.
 */
package eu.syrelio.api.model.order;

public final class ProductKt {
}
