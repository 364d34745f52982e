package eu.syrelio.api.model.order;

import eu.syrelio.api.model.HexColor;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.Nullable;

/**
 * Runtime instance of the HexColor qualifier, needed to pass the annotation to Moshi when
 * requesting an adapter.
 * It is used to ask Moshi for the hex color Integer adapter.
 */
public final class HexColorAnnotation implements HexColor {

    @Override
    public final Class<? extends Annotation> annotationType() {
        return HexColor.class;
    }

    /**
     * Any HexColor instance is equal to this one because the annotation has no members, which
     * matches the constant hash code.
     * Without this, the qualifier set lookup would miss.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (!(obj instanceof HexColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 0 is the hash of an annotation with no members, consistent with equals.
        return 0;
    }

    @Override
    public final String toString() {
        return "@eu.syrelio.api.model.HexColor()";
    }
}
