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
     * Locale.US keeps the decimal point a dot, for example "48.208176,16.373819".
     */
    private static final String formatLatLng(LegacyPosition position) {
        Locale locale = Locale.US;
        String format = String.
                format(locale, "%.6f,%.6f", Arrays.
                        copyOf(new Object[]{
                                Double.valueOf(position.lat),
                                Double.valueOf(position.lon)}, 2));
        dm.l_2.e(format, "format(locale, this, *args)");
        return format;
    }

    @ln.a_2
    @Override
    public Converter<?, String> e(Type type, Annotation[] annotations, Retrofit retrofit) {
        dm.l_2.f(type, "type");
        dm.l_2.f(annotations, "annotations");
        dm.l_2.f(retrofit, "retrofit");
        // Returning null for other types lets Retrofit try the next converter.
        if (!dm.l_2.a(type, LegacyPosition.class)) {
            return null;
        }
        return (Converter<LegacyPosition, String>) LatLngQueryConverter::formatLatLng;
    }
}
