package app.geocode2;

import eu.syrelio.maps.api.Polyline;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import app.marker.animation.LegacyPosition;

/**
 * Handles only types annotated with Polyline; returning null lets Moshi try the next factory.
 */
public final class PolylineAdapterFactory implements ve.h_2.d_2 {
    @ln.a_2
    @Override
    public ve.h_2<?> a(Type type, Set<? extends Annotation> annotations, ve.s_2 moshi) {
        dm.l_2.f(type, "type");
        dm.l_2.f(annotations, "annotations");
        dm.l_2.f(moshi, "moshi");
        boolean noPolyline = true;
        // An empty annotation collection skips the loop and leaves noPolyline true.
        if (!(annotations instanceof Collection) || !annotations.isEmpty()) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof Polyline) {
                    noPolyline = false;
                    break;
                }
            }
        }
        if (noPolyline) {
            return null;
        }
        return new PolylineAdapter();
    }

    private static final class PolylineAdapter extends ve.h_2<List<? extends LegacyPosition>> {
        public PolylineAdapter() {
        }

        @Override
        public void k(ve.p_2 writer, @ln.a_2 List<? extends LegacyPosition> value) {
            dm.l_2.f(writer, "writer");
            // Writing is not supported; these polylines are only ever read.
            throw new UnsupportedOperationException("not implemented");
        }

        @ln.a_2
        @Override
        public List<LegacyPosition> d(ve.k_2 reader) {
            dm.l_2.f(reader, "reader");
            PolylineDecoder polylineDecoder = PolylineDecoder.INSTANCE;
            // The value must be a JSON string that holds the encoded path.
            String encoded = reader.t();
            dm.l_2.e(encoded, "reader.nextString()");
            return polylineDecoder.decode(encoded);
        }
    }
}
