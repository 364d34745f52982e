/*
 * Decodes an encoded polyline into positions. Each point is two variable-length signed deltas,
 * latitude then longitude, which are added to running totals and scaled by 1e-5.
 */
package app.geocode2;

import java.util.ArrayList;
import java.util.List;

import app.marker.animation.LegacyPosition;

public final class PolylineDecoder {
    public static final PolylineDecoder INSTANCE = new PolylineDecoder();

    public final List<LegacyPosition> decode(String encodedPath) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(encodedPath, "encodedPath");
        int len = encodedPath.length();
        ArrayList path = new ArrayList(len / 2);
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < len) {
            // result starts at 1 and each chunk is read one below its value (char - 63 - 1), so
            // the two offsets cancel in the sum. chunk >= 31 means the 0x20 continuation bit was
            // set.
            int result = 1;
            int shift = 0;
            int chunk;
            do {
                chunk = (encodedPath.charAt(index) - '?') - 1;
                index++;
                result += chunk << shift;
                shift += 5;
            } while (chunk >= 31);
            // The lowest bit is the sign. 'A' yields result 2, a delta of +1; '@' yields result 1,
            // a delta of ~0 = -1. So "A@" decodes to (0.00001, -0.00001).
            lat += (result & 1) != 0 ?
                    ~(result >> 1) :
                    (result >> 1);
            result = 1;
            shift = 0;
            do {
                chunk = (encodedPath.charAt(index) - '?') - 1;
                index++;
                result += chunk << shift;
                shift += 5;
            } while (chunk >= 31);
            lng += (result & 1) != 0 ?
                    ~(result >> 1) :
                    (result >> 1);

            path.add(new LegacyPosition(lat * 1E-5, lng * 1E-5));
        }
        return path;
    }

    private PolylineDecoder() {
    }
}
