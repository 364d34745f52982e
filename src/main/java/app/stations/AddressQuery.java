/*
 * Immutable parameters for one station search: the free-text query, the address type, and optional
 * from and to locations. From and to stay plain Objects; StationSearchFunction later turns each
 * into an Address through AddressMapper, so a Station, an Address or null all work.
 */
package app.stations;

import eu.syrelio.api.model.order.AddressType;

import org.jetbrains.annotations.Nullable;

public final class AddressQuery {
    private final String queryText;
    private final AddressType addressType;
    @Nullable
    private final Object from;
    @Nullable
    private final Object to;

    public AddressQuery(String query, AddressType type, @Nullable Object from, @Nullable Object to) {
        queryText = query;
        addressType = type;
        this.from = from;
        this.to = to;
    }

    @Nullable
    public final Object getTo() {
        return to;
    }

    public final String getQueryText() {
        return queryText;
    }

    @Nullable
    public final Object getFrom() {
        return from;
    }

    public final AddressType getAddressType() {
        return addressType;
    }
}
