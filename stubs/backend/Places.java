// Stands in for the app's backend: address search, POIs, bookmarks, reverse geocoding and directions from places.json.
package backend;

import static backend.Backend.Fail;
import static backend.Backend.copy;
import static backend.Backend.km;
import static backend.Backend.list;
import static backend.Backend.listOf;
import static backend.Backend.map;
import static backend.Backend.mapOf;
import static backend.Backend.num;
import static backend.Backend.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Places {
    private final Backend b;
    private final List<Object> addresses = list(map(Backend.resource("places.json")).get("addresses"));

    Places(Backend b) {
        this.b = b;
    }

    void routes() {
        b.on("GET", "addresses", true, r -> search(r.q("eingabe")));
        b.on("GET", "pois", true, r -> {
            Map<String, Object> at = map(Backend.parse(r.q("position")));
            List<Object> pois = new ArrayList<>();
            for (Object o : addresses) {
                Map<String, Object> a = map(o);
                if (a.get("poi_name") != null && distance(a, at) <= 3) pois.add(display(a));
            }
            pois.sort(Comparator.comparingDouble(o -> distance(map(o), at)));
            return pois;
        });
        b.on("GET", "bookmarks", false, r -> listOf(r.me(), "bookmarks"));
        b.on("POST", "bookmarks", false, r -> {
            Map<String, Object> bookmark = r.map();
            if (bookmark.get("y") == null || bookmark.get("x") == null) throw new Fail(400, "Die Adresse hat keine Koordinaten.");
            bookmark.put("id", b.nextId());
            listOf(r.me(), "bookmarks").add(bookmark);
            return bookmark;
        });
        b.on("PATCH", "bookmarks/*", false, r -> {
            Map<String, Object> bookmark = bookmark(r.me(), r.seg(1));
            bookmark.clear();
            bookmark.putAll(r.map());
            bookmark.put("id", r.seg(1));
            return null;
        });
        b.on("DELETE", "bookmarks/*", false, r -> {
            listOf(r.me(), "bookmarks").remove(bookmark(r.me(), r.seg(1)));
            return null;
        });
        b.on("GET", "ext/addresses/geocode", true, r -> {
            double[] p = latLng(r.q("latlng"));
            // Google's reverse geocoding gives several results of different granularity for a
            // point. Here at most one comes back: the closest address from places.json within 0.5
            // km, or ZERO_RESULTS if none lies that near.
            Map<String, Object> a = nearest(p[0], p[1], 0.5);
            if (a == null) return mapOf("results", new ArrayList<>(), "status", "ZERO_RESULTS");
            return mapOf("results", List.of(geocodeResult(a)), "status", "OK");
        });
        b.on("GET", "ext/addresses/directions", true, r -> {
            double[] from = latLng(r.q("origin"));
            double[] to = latLng(r.q("destination"));
            // Unlike the Google Directions API, which follows real roads, the route here is a
            // straight line cut into 11 evenly spaced points. Its length is the straight-line
            // distance times 1.3, and its duration is that length driven at 30 km/h. For example,
            // a 10 km line gives 13000 m and 13 / 30 × 3600 = 1560 s.
            double meters = roadKm(from[0], from[1], to[0], to[1]) * 1000;
            List<double[]> points = new ArrayList<>();
            for (int i = 0; i <= 10; i++) {
                points.add(new double[] {from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10});
            }
            // The leg carries only the numeric value of duration and distance, without the text,
            // steps or addresses that a Google Directions leg has.
            Map<String, Object> leg = mapOf("duration", mapOf("value", Math.round(meters / 1000 / 30 * 3600)), "distance", mapOf("value", Math.round(meters)));
            Map<String, Object> route = mapOf("legs", List.of(leg), "overview_polyline", mapOf("points", encode(points)));
            return mapOf("status", "OK", "routes", List.of(route));
        });
    }

    /** Every word of the input must occur in the address's street, number, zip, town, POI name or text. */
    private List<Object> search(String input) {
        List<Object> out = new ArrayList<>();
        if (input == null || input.trim().isEmpty()) return out;
        String[] words = input.toLowerCase(Locale.ROOT).split("[\\s,]+");
        for (Object o : addresses) {
            Map<String, Object> a = map(o);
            String all = (a.get("strasse_name") + " " + a.get("hausnummer_ecke") + " " + a.get("ort_plz") + " " + a.get("ort_name") + " "
                    + a.get("poi_name") + " " + a.get("text")).toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String w : words) match &= all.contains(w);
            if (match) out.add(display(a));
            if (out.size() == 10) break;
        }
        return out;
    }

    /** A copy with "text" set to the one-line form the app shows. */
    Map<String, Object> display(Map<String, Object> a) {
        Map<String, Object> c = map(copy(a));
        if (c.get("text") == null) c.put("text", oneLine(a));
        return c;
    }

    static String oneLine(Map<String, Object> a) {
        String street = a.get("strasse_name") == null ? "" : a.get("strasse_name") + (a.get("hausnummer_ecke") == null ? "" : " " + a.get("hausnummer_ecke"));
        String town = ((a.get("ort_plz") == null ? "" : a.get("ort_plz") + " ") + (a.get("ort_name") == null ? "" : a.get("ort_name"))).trim();
        String line = street.isEmpty() ? town : town.isEmpty() ? street : street + ", " + town;
        return a.get("poi_name") == null ? line : a.get("poi_name") + (line.isEmpty() ? "" : ", " + line);
    }

    Map<String, Object> nearest(double lat, double lon, double maxKm) {
        Map<String, Object> best = null;
        double bestKm = maxKm;
        for (Object o : addresses) {
            Map<String, Object> a = map(o);
            double d = km(lat, lon, num(a.get("y"), 0), num(a.get("x"), 0));
            if (d <= bestKm) {
                best = a;
                bestKm = d;
            }
        }
        return best;
    }

    private static Map<String, Object> geocodeResult(Map<String, Object> a) {
        List<Object> parts = new ArrayList<>();
        addPart(parts, a.get("hausnummer_ecke"), null, "street_number");
        addPart(parts, a.get("strasse_name"), null, "route");
        addPart(parts, a.get("ort_plz"), null, "postal_code");
        addPart(parts, a.get("ort_name"), null, "locality");
        addPart(parts, a.get("ort_staat"), a.get("ort_staat_isoalpha2"), "country");
        Map<String, Object> location = mapOf("lat", a.get("y"), "lng", a.get("x"));
        String placeId = a.get("place_id") != null ? str(a.get("place_id")) : "addr-" + a.get("y") + "," + a.get("x");
        return mapOf("address_components", parts, "formatted_address", oneLine(a), "geometry", mapOf("location", location),
                "place_id", placeId, "types", List.of(a.get("poi_name") != null ? "point_of_interest" : "street_address"));
    }

    private static void addPart(List<Object> parts, Object name, Object shortName, String type) {
        if (name != null) parts.add(mapOf("long_name", str(name), "short_name", str(shortName != null ? shortName : name), "types", List.of(type)));
    }

    private Map<String, Object> bookmark(Map<String, Object> user, String id) {
        for (Object o : listOf(user, "bookmarks")) {
            if (id.equals(str(map(o).get("id")))) return map(o);
        }
        throw new Fail(404, "Diesen Favoriten gibt es nicht.");
    }

    static double distance(Map<String, Object> a, Map<String, Object> c) {
        return km(num(a.get("y"), 0), num(a.get("x"), 0), num(c.get("y"), 0), num(c.get("x"), 0));
    }

    /** Road distance estimated from the straight line. */
    static double roadKm(double lat1, double lon1, double lat2, double lon2) {
        return km(lat1, lon1, lat2, lon2) * 1.3;
    }

    private static double[] latLng(String value) {
        if (value == null || !value.contains(",")) throw new Fail(400, "Ungültige Position: " + value);
        String[] p = value.split(",");
        return new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /** The encoded polyline format the app's PolylineDecoder reads. */
    private static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
