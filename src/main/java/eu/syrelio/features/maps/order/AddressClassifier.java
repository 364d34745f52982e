/*
 * Wraps a geocoded address in the QualifiedAddress kind that matches the accuracy of the position
 * the address came from.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Address;

final class AddressClassifier extends Lambda<QualifiedAddress> implements Function1<Address, QualifiedAddress> {
    final float accuracy;

    AddressClassifier(float $accuracy) {
        super(1);
        this.accuracy = $accuracy;
    }

    @Override
    public final QualifiedAddress invoke(Address it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // The -1 check must come first because -1 is also at most 30: -1 gives DefaultAddress,
        // 12.5 gives ExactAddress and 48 gives InexactAddress.
        return accuracy == -1.0f
                ? new QualifiedAddress.DefaultAddress(it)
                : accuracy <= 30.0f
                    ? new QualifiedAddress.ExactAddress(it)
                    : new QualifiedAddress.InexactAddress(it);
    }
}
