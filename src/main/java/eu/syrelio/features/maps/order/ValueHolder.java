/*
 * Mutable box for one nullable string, null until setValue is called, with plain unsynchronized
 * access.
 */
package eu.syrelio.features.maps.order;

import org.jetbrains.annotations.Nullable;

public final class ValueHolder {
    @Nullable
    private String value;

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public final void setValue(@Nullable String value) {
        this.value = value;
    }
}
