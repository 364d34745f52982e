/*
 * Throwable that carries the Address it concerns together with an optional cause; the constructor
 * rejects a null address through Kotlin's null check.
 */
package places;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Address;

public final class AddressException extends Throwable {
    private final Address address;

    public final Address getAddress() {
        return this.address;
    }

    public AddressException(Address address, @Nullable Throwable cause) {
        super(cause);
        Intrinsics.checkNotNullParameter(address, "locality");
        this.address = address;
    }
}
