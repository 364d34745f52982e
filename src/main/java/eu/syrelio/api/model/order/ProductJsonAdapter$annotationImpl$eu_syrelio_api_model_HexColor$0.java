/*
 * Supplies a runtime instance of the memberless HexColor annotation, used as an adapter-lookup
 * qualifier. Any HexColor instance compares equal to it, its hash code is zero, and its toString
 * mirrors the annotation's source form.
 */
package eu.syrelio.api.model.order;

import eu.syrelio.api.model.HexColor;

import org.jetbrains.annotations.Nullable;

public final class ProductJsonAdapter$annotationImpl$eu_syrelio_api_model_HexColor$0 implements HexColor {
    @Override
    public final Class annotationType() {
        return HexColor.class;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (!(o instanceof HexColor))
            return false;
        HexColor hexColor = (HexColor) o;
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "@eu.syrelio.api.model.HexColor()";
    }
}
