/*
 * Reads and writes OrderUpdate<T> as a JSON object with the single key "eingaben", which holds a
 * list of Value<T>. The constructor needs exactly one type argument, which it uses to build the
 * List<Value<T>> type and fetch that type's adapter from Moshi. Every read and write then
 * delegates the list to that adapter. Reading requires the key and rejects an explicit null, and
 * only the list round-trips, since the second constructor argument of OrderUpdate is passed as
 * null.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class OrderUpdateJsonAdapter<T> extends JsonAdapter<OrderUpdate<T>> {
    @Nullable
    private volatile Constructor<OrderUpdate<T>> constructorRef;
    private final JsonReader.Options options;
    private final JsonAdapter<List<Value<T>>> listOfValueOfTNullableAnyAdapter;

    public OrderUpdateJsonAdapter(Moshi moshi, Type[] types) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(types, "types");
        // types holds the actual type arguments for T; for OrderUpdate<String> it is
        // [String.class], which gives a List<Value<String>> adapter. Any other count throws
        // IllegalArgumentException, with the count in the message.
        if (types.length == 1) {
            JsonReader.Options of = JsonReader.Options.of("eingaben");
            Intrinsics.checkNotNullExpressionValue(of, "of(\"eingaben\")");
            this.options = of;
            JsonAdapter<List<Value<T>>> adapter = moshi.adapter(Types.newParameterizedType(List.class, Types.newParameterizedType(Value.class, types[0])), SetsKt.emptySet(), "optionData");
            Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…emptySet(), \"optionData\")");
            this.listOfValueOfTNullableAnyAdapter = adapter;
            return;
        }
        String message = "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " + types.length;
        Intrinsics.checkNotNullExpressionValue(message, "StringBuilder().apply(builderAction).toString()");
        throw new IllegalArgumentException(message.toString());
    }

    @Override
    public OrderUpdate<T> fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        List<Value<T>> list = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0 && (list = this.listOfValueOfTNullableAnyAdapter.fromJson(jsonReader)) == null) {
                JsonDataException unexpectedNull = Util.unexpectedNull("optionData", "eingaben", jsonReader);
                Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"optionData\", \"eingaben\", reader)");
                throw unexpectedNull;
            }
        }
        jsonReader.endObject();
        if (list != null) {
            // Only optionData comes from JSON. The second parameter, the type, is not set from
            // JSON and stays null.
            return new OrderUpdate<>(list, null);
        }
        // Reached only when "eingaben" never appeared in the object.
        JsonDataException missingProperty = Util.missingProperty("optionData", "eingaben", jsonReader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"optionData\", \"eingaben\", reader)");
        throw missingProperty;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, @Nullable OrderUpdate<T> orderUpdate) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (orderUpdate != null) {
            jsonWriter.beginObject();
            jsonWriter.name("eingaben");
            // Only getOptionData is written, so the other OrderUpdate field is dropped, and a
            // write followed by a read gives it back as null.
            this.listOfValueOfTNullableAnyAdapter.toJson(jsonWriter, orderUpdate.getOptionData());
            jsonWriter.endObject();
            return;
        }
        // Null input throws instead of writing JSON null; wrap the adapter with nullSafe() for
        // nullable values.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // The capacity equals the result's length: 21 + 11 ("OrderUpdate") + 1 = 33.
        StringBuilder sb = new StringBuilder(33);
        sb.append("GeneratedJsonAdapter(");
        sb.append("OrderUpdate");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
