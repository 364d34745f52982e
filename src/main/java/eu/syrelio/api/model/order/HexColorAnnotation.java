package eu.syrelio.api.model.order;

import eu.syrelio.api.model.HexColor;

import org.jetbrains.annotations.Nullable;

/**
 * Runtime instance of the HexColor qualifier, needed to pass the annotation to Moshi when
 * requesting an adapter.
 */
public final class HexColorAnnotation implements HexColor {

    public final Class annotationType() {
        return HexColor.class;
    }

    /**
     * Any HexColor instance is equal to this one because the annotation has no members, which
     * matches the constant hash code.
     */
    public final boolean equals(@Nullable Object obj) {
        if (!(obj instanceof HexColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 0;
    }

    public final String toString() {
        return "@eu.syrelio.api.model.HexColor()";
    }
}
