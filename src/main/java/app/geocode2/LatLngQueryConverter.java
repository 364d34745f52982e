/*
 * Retrofit converter factory that turns LegacyPosition query parameters into "lat,lon" strings.
 * For every other type it returns null, so Retrofit falls back to its other converters or to
 * toString.
 */
package app.geocode2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Locale;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.marker.animation.LegacyPosition;

public final class LatLngQueryConverter extends Converter.Factory {
    /**
     * Locale.US fixes the decimal point to '.' whatever the device locale. Six decimals are kept,
     * so lat 48.2 and lon 16.37 give "48.200000,16.370000".
     */
    private static final String formatLatLng(LegacyPosition position) {
        Locale locale = Locale.US;
        String format = String.
                format(locale, "%.6f,%.6f", Arrays.
                        copyOf(new Object[]{
                                Double.valueOf(position.lat),
                                Double.valueOf(position.lon)}, 2));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(locale, this, *args)");
        return format;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(annotations, "annotations");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Only an exact class match qualifies; a subclass or any other type gets no converter
        // here.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(type, LegacyPosition.class)) {
            return null;
        }
        return (Converter<LegacyPosition, String>) LatLngQueryConverter::formatLatLng;
    }
}
