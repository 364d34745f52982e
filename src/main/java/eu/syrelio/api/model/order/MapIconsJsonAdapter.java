/*
 * Converts MapIcons to and from a JSON object with the keys fahrzeug, abholhaltestelle,
 * zielhaltestelle, abholhaltestelle_selected and zielhaltestelle_selected. Reading has no required
 * keys and no null checks. A key that is missing or holds JSON null leaves its field null, unknown
 * keys are skipped, and the object is built as soon as the object closes. Writing hands all five
 * values to the string adapter in the same key order and refuses a null MapIcons.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class MapIconsJsonAdapter extends JsonAdapter<MapIcons> {
    /**
     * Indices 0 to 4 match the switch cases in fromJson and the order of the MapIcons constructor
     * arguments.
     */
    private final JsonReader.Options options;
    /**
     * One String adapter for all five keys. Whatever it returns, null included, is stored
     * unchanged.
     */
    private final JsonAdapter<String> nullableStringAdapter;

    public MapIconsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("fahrzeug", "abholhaltestelle", "zielhaltestelle", "abholhaltestelle_selected", "zielhaltestelle_selected");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"fahrzeug\", \"abholhal\u2026ielhaltestelle_selected\")");
        this.options = options;
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "vehicle");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026   emptySet(), \"vehicle\")");
        this.nullableStringAdapter = adapter;
    }

    @Override
    public MapIcons fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // Every local starts null, so an empty object {} yields an instance with all five icons
        // null.
        reader.beginObject();
        String vehicle = null;
        String startStation = null;
        String targetStation = null;
        String startStationSelected = null;
        String targetStationSelected = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // selectName does not consume an unknown name, so skipName must run before
                // skipValue.
                case -1:
                    // Unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A repeated key overwrites the earlier value. A later JSON null replaces an
                    // earlier string with null.
                    vehicle = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 1:
                    startStation = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 2:
                    targetStation = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 3:
                    startStationSelected = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 4:
                    targetStationSelected = this.nullableStringAdapter.fromJson(reader);
                    break;
            }
        }
        reader.endObject();
        return new MapIcons(vehicle, startStation, targetStation, startStationSelected, targetStationSelected);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable MapIcons value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Only a null MapIcons itself is refused. A null icon inside it is handed to the string
        // adapter like any other value.
        if (value != null) {
            writer.beginObject();
            writer.name("fahrzeug");
            this.nullableStringAdapter.toJson(writer, value.getVehicle());
            writer.name("abholhaltestelle");
            this.nullableStringAdapter.toJson(writer, value.getStartStation());
            writer.name("zielhaltestelle");
            this.nullableStringAdapter.toJson(writer, value.getTargetStation());
            writer.name("abholhaltestelle_selected");
            this.nullableStringAdapter.toJson(writer, value.getStartStationSelected());
            writer.name("zielhaltestelle_selected");
            this.nullableStringAdapter.toJson(writer, value.getTargetStationSelected());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Produces "GeneratedJsonAdapter(MapIcons)"; 30 is the starting buffer capacity.
        StringBuilder sb = new StringBuilder(30);
        sb.append("GeneratedJsonAdapter(");
        sb.append("MapIcons");
        sb.append(')');
        String description = sb.toString();
        Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).\u2026builderAction).toString()");
        return description;
    }
}
