/*
 * Converts PasswordOptions to and from JSON objects with the keys zahlung and fahrten, delegating
 * each value to a nullable Boolean adapter obtained from the Moshi instance. Reading matches the
 * object's names against a prebuilt options table, ignores unknown keys and then calls the
 * constructor; writing emits both keys in a fixed order. The constructor builds the options table
 * and the delegate once, and every call reuses them.
 */
package eu.syrelio.api.model.user;

import kotlin.collections.SetsKt;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class PasswordOptionsJsonAdapter extends JsonAdapter<PasswordOptions> {

    /**
     * Name table for selectName; each key's position is the case number used in fromJson.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<Boolean> nullableBooleanAdapter;

    public PasswordOptionsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("zahlung", "fahrten");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"zahlung\", \"fahrten\")");
        this.options = options;
        JsonAdapter<Boolean> nullableBooleanAdapter = moshi.adapter(Boolean.class, SetsKt.emptySet(), "isPaymentPasswordUsed");
        Intrinsics.checkNotNullExpressionValue(nullableBooleanAdapter, "moshi.adapter(Boolean::c\u2026 \"isPaymentPasswordUsed\")");
        this.nullableBooleanAdapter = nullableBooleanAdapter;
    }

    @Override
    public PasswordOptions fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // A key absent from the input leaves its flag null, and a repeated key overwrites the
        // earlier value.
        Boolean isPaymentPasswordUsed = null;
        Boolean isHistoryPasswordUsed = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // selectName returns -1 for a name outside the table, so the name and its whole
                // value, even a nested object, are skipped.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    isPaymentPasswordUsed = this.nullableBooleanAdapter.fromJson(reader);
                    break;
                case 1:
                    isHistoryPasswordUsed = this.nullableBooleanAdapter.fromJson(reader);
                    break;
                default:
                    break;
            }
        }

        reader.endObject();
        return new PasswordOptions(isPaymentPasswordUsed, isHistoryPasswordUsed);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable PasswordOptions value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null PasswordOptions is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("zahlung");
            this.nullableBooleanAdapter.toJson(writer, value_.getPaymentPasswordUsed());
            writer.name("fahrten");
            this.nullableBooleanAdapter.toJson(writer, value_.getHistoryPasswordUsed());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(PasswordOptions)";
    }
}
