/*
 * Converts a loosely typed location into an order Address: a Station is wrapped in a new Address,
 * an Address passes through unchanged, and anything else, null included, yields null.
 */
package app.stations;

import eu.syrelio.api.model.Station;
import eu.syrelio.api.model.order.Address;

public final class AddressMapper {
    private static final Address convertToAddress(Object value) {
        if (value instanceof Station) {
            return new Address((Station) value);
        }
        if (value instanceof Address) {
            return (Address) value;
        }
        return null;
    }

    public static final Address toAddress(Object value) {
        return convertToAddress(value);
    }
}
