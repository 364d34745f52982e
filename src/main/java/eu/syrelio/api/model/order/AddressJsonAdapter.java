/*
 * Converts Address objects to and from JSON objects whose keys are listed in the options table,
 * for example y and x for latitude and longitude. fromJson streams through the object and hands
 * each known key to one of three cached delegate adapters. It rejects a null or missing latitude
 * or longitude, then builds the Address through its full constructor or, when substitute_place_ids
 * was absent, through a reflective defaults constructor driven by a bitmask. toJson writes the
 * keys in table order. Checked exceptions leave fromJson unwrapped through sneakyThrow.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class AddressJsonAdapter extends JsonAdapter<Address> {
    /**
     * selectName returns a key's position in this list, and the switch in fromJson relies on those
     * positions (0 is hausnummer_ecke, 16 is substitute_place_ids), so keys may only be added or
     * reordered together with the matching case labels.
     */
    private final JsonReader.Options options = JsonReader.Options.of("hausnummer_ecke", "ort_name",
            "ort_ortname", "ort_plz", "ort_staat", "ort_staat_isoalpha2", "strasse_name",
            "haltestellen_id", "haltestellen_name", "haltestellenzeit_id", "place_id", "label",
            "text", "y", "x", "poi_name", "substitute_place_ids");

    /**
     * Shared by all fourteen string properties, for both reading and writing.
     */
    private final JsonAdapter<String> nullableStringAdapter;

    /**
     * Adapter for primitive double, used for both y and x; its result is still checked for null in
     * fromJson.
     */
    private final JsonAdapter<Double> doubleAdapter;

    /**
     * Adapter for List<String>, used only for substitute_place_ids.
     */
    private final JsonAdapter<List<String>> nullableListOfStringAdapter;

    /**
     * Cache for the reflective defaults constructor, filled when first needed; it is volatile so
     * one thread's lookup is visible to others, though two threads may each perform the lookup
     * once.
     */
    @Nullable
    private volatile Constructor<Address> constructorRef;

    /**
     * Resolves the three delegate adapters once from the given Moshi instance, so fromJson and
     * toJson can reuse them on every call.
     */
    public AddressJsonAdapter(Moshi moshi) {
        super();

        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Set<Annotation> __annotations = SetsKt.emptySet();
        JsonAdapter<String> adapter = moshi.adapter(String.class, __annotations, "streetNumber");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ptySet(), \"streetNumber\")");
        this.nullableStringAdapter = adapter;

        Set<Annotation> annotations = SetsKt.emptySet();
        JsonAdapter<Double> doubleJsonAdapter = moshi.adapter(double.class, annotations,
                "latitude");
        Intrinsics.checkNotNullExpressionValue(doubleJsonAdapter, "moshi.adapter(Double::cl…ySet(),\n      \"latitude\")");
        this.doubleAdapter = doubleJsonAdapter;

        ParameterizedType type = Types.newParameterizedType(List.class, String.class);
        Set<Annotation> annotations1 = SetsKt.emptySet();
        JsonAdapter<List<String>> adapter1 = moshi.adapter(type, annotations1,
                "substitutePlaceIds");
        Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(Types.newP…    \"substitutePlaceIds\")");
        this.nullableListOfStringAdapter = adapter1;
    }

    @Override
    public Address fromJson(JsonReader reader) {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");

            // beginObject and endObject require an object start and end token, so any other JSON
            // shape throws here.
            reader.beginObject();
            // Bitmask for the defaults constructor; it starts as -1, with all bits set, and loses
            // bit 16 when substitute_place_ids is read.
            int mask = -1;
            String streetNumber = null;
            String localityLong = null;
            String locality = null;
            String zip = null;
            String country = null;
            String countryIso = null;
            String streetName = null;
            String stationId = null;
            String stationName = null;
            String stationScheduleId = null;
            String placeId = null;
            String label = null;
            String text = null;
            // Boxed so that null can mean the key was never seen; this is checked after the loop.
            Double lat = null;
            Double lon = null;
            String poiName = null;
            List<String> substitutePlaceIds = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the JSON are ignored.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // A repeated key overwrites the earlier value, so the last occurrence
                        // wins.
                        streetNumber = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 1:
                        localityLong = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 2:
                        locality = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 3:
                        zip = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 4:
                        country = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 5:
                        countryIso = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 6:
                        streetName = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 7:
                        stationId = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 8:
                        stationName = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 9:
                        stationScheduleId = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 10:
                        placeId = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 11:
                        label = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 12:
                        text = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 13:
                        lat = this.doubleAdapter.fromJson(reader);
                        // A null result for y fails at once with unexpectedNull, whereas an absent
                        // y is reported as missingProperty after the object ends.
                        if (lat == null) {
                            JsonDataException exception = Util.unexpectedNull("latitude", "y", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"latitude…\n            \"y\", reader)");
                            throw exception;
                        }
                        break;
                    case 14:
                        lon = this.doubleAdapter.fromJson(reader);
                        if (lon == null) {
                            JsonDataException exception = Util.unexpectedNull("longitude", "x", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"longitud…\n            \"x\", reader)");
                            throw exception;
                        }
                        break;
                    case 15:
                        poiName = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 16:
                        substitutePlaceIds = this.nullableListOfStringAdapter.fromJson(reader);
                        // 4294901759 is 0xFFFEFFFF, which as an int is -65537: every bit except
                        // bit 16 is set, and bit 16 matches the seventeenth constructor parameter.
                        // Reading the key clears that bit even when its value is JSON null.
                        mask &= (int) 4294901759L;
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // Equal only when substitute_place_ids was present, since no other case touches the
            // mask; every parameter then has a value and the plain constructor is used.
            if (mask == (int) 4294901759L) {
                Address.Companion companion = Address.Companion;
                if (lat == null) {
                    JsonDataException exception = Util.missingProperty("latitude", "y", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"latitude\", \"y\", reader)");
                    throw exception;
                }

                double latitude = lat.doubleValue();
                if (lon == null) {
                    JsonDataException exception = Util.missingProperty("longitude", "x", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"longitude\", \"x\", reader)");
                    throw exception;
                }

                double longitude = lon.doubleValue();
                return new Address(streetNumber, localityLong, locality, zip, country, countryIso,
                        streetName, stationId, stationName, stationScheduleId, placeId, label, text,
                        latitude, longitude, poiName, substitutePlaceIds);
            }
            // Reached when substitute_place_ids was absent and the mask is still -1. The synthetic
            // constructor, with its trailing int mask and DefaultConstructorMarker, lets Address
            // supply its own default for the parameters whose bits are set.
            Constructor<Address> constructor = this.constructorRef;
            if (constructor == null) {
                constructor = Address.class.getDeclaredConstructor(String.class, String.class,
                        String.class, String.class, String.class, String.class, String.class,
                        String.class, String.class, String.class, String.class, String.class,
                        String.class, double.class, double.class, String.class, List.class, int.class,
                        Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "Address::class.java.getD…his.constructorRef = it }");
            }
            // On this path the latitude and longitude checks come after the constructor lookup, so
            // a missing coordinate can still trigger the one-time reflective lookup before
            // failing.
            if (lat == null) {
                JsonDataException exception = Util.missingProperty("latitude", "y", reader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"latitude\", \"y\", reader)");
                throw exception;
            }
            if (lon == null) {
                JsonDataException exception = Util.missingProperty("longitude", "x", reader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"longitude\", \"x\", reader)");
                throw exception;
            }
            Object object;
            // Arguments follow the declared parameter order exactly, and the trailing null fills
            // the marker slot. Exceptions thrown inside the constructor arrive wrapped in
            // InvocationTargetException.
            object = constructor.newInstance(
                    streetNumber,
                    localityLong,
                    locality,
                    zip,
                    country,
                    countryIso,
                    streetName,
                    stationId,
                    stationName,
                    stationScheduleId,
                    placeId,
                    label,
                    text,
                    lat.doubleValue(),
                    lon.doubleValue(),
                    poiName,
                    substitutePlaceIds,
                    mask, null);

            Intrinsics.checkNotNullExpressionValue(object, "localConstructor.newInst…torMarker */ null\n      )");
            return (Address) object;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rejects a null Address with a NullPointerException; callers that need null handling must
     * wrap this adapter with nullSafe().
     */
    @Override
    public void toJson(JsonWriter writer, @Nullable Address value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() " +
                    "to write nullable values.");
        }

        // Keys are written in options-table order, each through the same delegate adapter that
        // fromJson uses for that key.
        writer.beginObject();
        writer.name("hausnummer_ecke");
        this.nullableStringAdapter.toJson(writer, value.getStreetNumber());

        writer.name("ort_name");
        this.nullableStringAdapter.toJson(writer, value.getLocalityLong());

        writer.name("ort_ortname");
        this.nullableStringAdapter.toJson(writer, value.getLocality());

        writer.name("ort_plz");
        this.nullableStringAdapter.toJson(writer, value.getZip());

        writer.name("ort_staat");
        this.nullableStringAdapter.toJson(writer, value.getCountry());

        writer.name("ort_staat_isoalpha2");
        this.nullableStringAdapter.toJson(writer, value.getCountryIso());

        writer.name("strasse_name");
        this.nullableStringAdapter.toJson(writer, value.getStreetName());

        writer.name("haltestellen_id");
        this.nullableStringAdapter.toJson(writer, value.getStationId());

        writer.name("haltestellen_name");
        this.nullableStringAdapter.toJson(writer, value.getStationName());

        writer.name("haltestellenzeit_id");
        this.nullableStringAdapter.toJson(writer, value.getStationScheduleId());

        writer.name("place_id");
        this.nullableStringAdapter.toJson(writer, value.getPlaceId());

        writer.name("label");
        this.nullableStringAdapter.toJson(writer, value.getLabel());

        writer.name("text");
        this.nullableStringAdapter.toJson(writer, value.getText());

        writer.name("y");
        this.doubleAdapter.toJson(writer, value.getLatitude());

        writer.name("x");
        this.doubleAdapter.toJson(writer, value.getLongitude());

        writer.name("poi_name");
        this.nullableStringAdapter.toJson(writer, value.getPoiName());

        writer.name("substitute_place_ids");
        this.nullableListOfStringAdapter.toJson(writer, value.getSubstitutePlaceIds());

        writer.endObject();
    }


    @Override
    public String toString() {
        // Capacity is the two literal lengths plus one for the closing parenthesis, 21 + 7 + 1 =
        // 29, which exactly fits the result GeneratedJsonAdapter(Address).
        StringBuilder sb = new StringBuilder("GeneratedJsonAdapter(".length() + "Address".length()
                + 1);
        sb.append("GeneratedJsonAdapter(").append("Address").append(')');
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
        return string;
    }

    // Rethrows checked exceptions (I/O and reflection) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
