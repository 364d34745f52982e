/*
 * Signals, with a fixed message, that no products are available.
 */
package eu.syrelio.features.maps.order;

public final class NoProductsException extends IllegalStateException {

    public NoProductsException()
    {
        super("no products available");
    }

}
