/*
 * StringBuilder helpers that join non-blank parts with a separator, plus a conversion from LatLng2
 * to the Google Maps LatLng. joinParts is the public entry. appendParts walks the parts and calls
 * appendSeparator only before a part that is actually appended.
 */
package places;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import geo.map.LatLng2;

import kotlin.text.StringsKt;

public final class LocationUtilsKt {
    private static final StringBuilder appendParts(StringBuilder $this$appendParts,
            String separator, String... data) {
        String[] parts = data;
        int count = data.length;
        int index = 0;

        // The outer loop runs only once; the inner loop visits the parts in order. Example:
        // separator ", " and parts (" ", "a", null, "b") on an empty builder give "a, b".
        while (true) {
            while (index < count) {
                String it = parts[index];
                boolean isNullOrBlank = false;
                if (it == null || StringsKt.isBlank(it))
                    isNullOrBlank = true;

                if (!isNullOrBlank) {
                    appendSeparator($this$appendParts, separator);
                    $this$appendParts.append(it);
                }

                ++index;
            }

            return $this$appendParts;
        }
    }

    public static final LatLng toLatLng(LatLng2 $this$toLatLngInternal) {
        return toLatLngInternal($this$toLatLngInternal);
    }

    public static final StringBuilder joinParts(StringBuilder $this$joinParts,
            String separator, String... data) {
        return appendParts($this$joinParts, separator, data);
    }

    /**
     * Whether a separator is added depends on the builder's current length, so a builder that
     * already holds text gets a separator before its first new part.
     */
    private static final StringBuilder appendSeparator(StringBuilder $this$appendSeparator, String separator) {
        boolean isEmpty = $this$appendSeparator.length() == 0;
        if (!isEmpty) {
            $this$appendSeparator.append(separator);
            Intrinsics.checkNotNullExpressionValue($this$appendSeparator, "append(separator)");
        }

        return $this$appendSeparator;
    }

    private static final LatLng toLatLngInternal(LatLng2 $this$toLatLngInternal) {
        return new LatLng($this$toLatLngInternal.getLat(), $this$toLatLngInternal.getLng());
    }
}
