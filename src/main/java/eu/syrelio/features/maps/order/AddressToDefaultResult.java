/*
 * Wraps any address as a DefaultAddress without looking at accuracy; StartAddressResolver applies
 * it to the geocoded branding default location when no position produced an address.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Address;

final class AddressToDefaultResult extends Lambda<QualifiedAddress.DefaultAddress> implements Function1<Address, QualifiedAddress.DefaultAddress> {
    public static final AddressToDefaultResult INSTANCE = new AddressToDefaultResult();

    AddressToDefaultResult() {
        super(1);
    }

    @Override
    public final QualifiedAddress.DefaultAddress invoke(Address it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return new QualifiedAddress.DefaultAddress(it);
    }
}
