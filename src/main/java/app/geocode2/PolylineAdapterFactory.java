/*
 * Moshi adapter factory that decodes values annotated with @Polyline from an encoded polyline
 * string into a list of positions. Moshi asks each factory in turn. This one answers whenever the
 * annotation set contains a Polyline, without looking at the requested type. Decoding is delegated
 * to the shared PolylineDecoder.
 */
package app.geocode2;

import eu.syrelio.maps.api.Polyline;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import app.marker.animation.LegacyPosition;

public final class PolylineAdapterFactory implements com.squareup.moshi.JsonAdapter.Factory {
    @org.jetbrains.annotations.Nullable
    @Override
    public com.squareup.moshi.JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, com.squareup.moshi.Moshi moshi) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(annotations, "annotations");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moshi, "moshi");
        boolean noPolyline = true;
        // An empty annotation set skips the scan and leaves noPolyline true. The set is always a
        // Collection, so only its emptiness decides.
        if (!(annotations instanceof Collection) || !annotations.isEmpty()) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof Polyline) {
                    noPolyline = false;
                    break;
                }
            }
        }
        if (noPolyline) {
            // Null tells Moshi to ask the next factory for this type.
            return null;
        }
        return new PolylineAdapter();
    }

    private static final class PolylineAdapter extends com.squareup.moshi.JsonAdapter<List<? extends LegacyPosition>> {
        public PolylineAdapter() {
        }

        @Override
        public void toJson(com.squareup.moshi.JsonWriter writer, @org.jetbrains.annotations.Nullable List<? extends LegacyPosition> value) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
            throw new UnsupportedOperationException("not implemented");
        }

        @org.jetbrains.annotations.Nullable
        @Override
        public List<LegacyPosition> fromJson(com.squareup.moshi.JsonReader reader) throws java.io.IOException {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
            PolylineDecoder polylineDecoder = PolylineDecoder.INSTANCE;
            String encoded = reader.nextString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(encoded, "reader.nextString()");
            return polylineDecoder.decode(encoded);
        }
    }
}
