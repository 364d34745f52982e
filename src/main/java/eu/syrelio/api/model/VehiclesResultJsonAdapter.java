/*
 * Converts a VehiclesResult to and from a JSON object with the keys anfahrtszeit and symbolliste.
 * The constructor gets a nullable Integer adapter and a List<VehicleData> adapter from the given
 * Moshi. fromJson accepts a null or missing arrival time but requires a non-null list. toJson
 * refuses a null result and writes both keys in a fixed order.
 */
package eu.syrelio.api.model;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import java.util.List;

import com.squareup.moshi.internal.Util;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

public final class VehiclesResultJsonAdapter extends JsonAdapter<VehiclesResult> {
    private final Options options;
    private final JsonAdapter<Integer> nullableIntAdapter;
    private final JsonAdapter<List<VehicleData>> listOfVehicleDataAdapter;

    public VehiclesResultJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The key order fixes the selectName indices: anfahrtszeit is case 0 and symbolliste is
        // case 1.
        Options opts = Options.of("anfahrtszeit", "symbolliste");
        Intrinsics.checkNotNullExpressionValue(opts, "of(\"anfahrtszeit\", \"symbolliste\")");
        this.options = opts;
        // Integer.class, rather than the primitive int type, lets the arrival time be null.
        JsonAdapter nullableIntAdapterLocal = moshi.adapter(Integer.class, SetsKt.emptySet(), "timeToArrival");
        Intrinsics.checkNotNullExpressionValue(nullableIntAdapterLocal, "moshi.adapter(Int::class…tySet(), \"timeToArrival\")");
        this.nullableIntAdapter = nullableIntAdapterLocal;
        // Types.newParameterizedType describes List<VehicleData>. Moshi resolves it to a
        // collection adapter that uses the VehicleData adapter for each element.
        JsonAdapter listAdapterLocal = moshi.adapter(Types.newParameterizedType(List.class, VehicleData.class), SetsKt.emptySet(), "vehicles");
        Intrinsics.checkNotNullExpressionValue(listAdapterLocal, "moshi.adapter(Types.newP…  emptySet(), \"vehicles\")");
        this.listOfVehicleDataAdapter = listAdapterLocal;
    }


    @Override
    public VehiclesResult fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Integer num = null;
        List<VehicleData> vehicleDataList = null;
        // A repeated key overwrites its earlier value. Unknown keys are skipped by name and then
        // by value.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A null or missing anfahrtszeit both leave num as null, and the constructor
                    // accepts that.
                    num = this.nullableIntAdapter.fromJson(reader);
                    break;
                case 1:
                    vehicleDataList = this.listOfVehicleDataAdapter.fromJson(reader);
                    // An explicit "symbolliste": null fails at once, before the rest of the object
                    // is read.
                    if (vehicleDataList == null) {
                        JsonDataException exception = Util.unexpectedNull("vehicles", "symbolliste", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"vehicles\", \"symbolliste\", reader)");
                        throw exception;
                    }
                    break;
            }
        }
        reader.endObject();
        // If the list key never appeared, the error names both the property, vehicles, and the
        // JSON key, symbolliste.
        if (vehicleDataList == null) {
            JsonDataException exception = Util.missingProperty("vehicles", "symbolliste", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"vehicles\", \"symbolliste\", reader)");
            throw exception;
        } else {
            return new VehiclesResult(num, vehicleDataList);
        }
    }


    @Override
    public void toJson(JsonWriter writer, @Nullable VehiclesResult result) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null result must be handled by wrapping this adapter with nullSafe().
        if (result == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("anfahrtszeit");
            this.nullableIntAdapter.toJson(writer, result.getTimeToArrival());
            writer.name("symbolliste");
            this.listOfVehicleDataAdapter.toJson(writer, result.getVehicles());
            writer.endObject();
        }
    }


    @Override
    public String toString() {
        // Produces "GeneratedJsonAdapter(VehiclesResult)". The 36 is only a capacity hint.
        String s = new StringBuilder(36).append("GeneratedJsonAdapter(").append("VehiclesResult").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }
}
