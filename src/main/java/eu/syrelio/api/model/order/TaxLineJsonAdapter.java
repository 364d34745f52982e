/*
 * Converts TaxLine to and from a JSON object with number keys mwst_satz and betrag, using one
 * Moshi double adapter for both. fromJson reads keys in any order, skips unknown ones, and throws
 * on an explicit null or an absent key. It then unboxes both values into the TaxLine constructor.
 * toJson boxes the values from the getters and writes the rate, then the amount.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.internal.Util;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class TaxLineJsonAdapter extends JsonAdapter<TaxLine> {
    private final JsonReader.Options options;
    /**
     * Resolved for the primitive double type and shared by both keys.
     */
    private final JsonAdapter<Double> doubleAdapter;

    public TaxLineJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options opts = JsonReader.Options.of("mwst_satz", "betrag");
        Intrinsics.checkNotNullExpressionValue(opts, "of(\"mwst_satz\", \"betrag\")");
        this.options = opts;
        JsonAdapter adapter = moshi.adapter(Double.TYPE, SetsKt.emptySet(), "taxPercent");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Double::cl…et(),\n      \"taxPercent\")");
        this.doubleAdapter = adapter;
    }

    @Override
    public TaxLine fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Boxed Double locals start null, so a missing key can be told apart from a genuine 0.0
        // value.
        Double taxPercent = null;
        Double amount = null;
        while (reader.hasNext()) {
            // Position 0 is mwst_satz and 1 is betrag, while -1 marks an unknown key that is
            // skipped below.
            int i = reader.selectName(this.options);
            if (i != -1) {
                if (i != 0) {
                    if (i != 1) {
                        continue;
                    }
                    amount = this.doubleAdapter.fromJson(reader);
                    if (amount == null) {
                        JsonDataException e = Util.unexpectedNull("amount", "betrag", reader);
                        Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"amount\",…        \"betrag\", reader)");
                        throw e;
                    }
                    continue;
                }
                taxPercent = this.doubleAdapter.fromJson(reader);
                if (taxPercent == null) {
                    JsonDataException e = Util.unexpectedNull("taxPercent", "mwst_satz", reader);
                    Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"taxPerce…     \"mwst_satz\", reader)");
                    throw e;
                }
                continue;
            }
            reader.skipName();
            reader.skipValue();
        }
        reader.endObject();
        // The rate is checked and unboxed before the amount, so an object missing both keys
        // reports mwst_satz.
        if (taxPercent == null) {
            JsonDataException e = Util.missingProperty("taxPercent", "mwst_satz", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"taxPercent\", \"mwst_satz\", reader)");
            throw e;
        }
        double doubleValue = taxPercent.doubleValue();
        if (amount == null) {
            JsonDataException e = Util.missingProperty("amount", "betrag", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"amount\", \"betrag\", reader)");
            throw e;
        }
        double doubleValue2 = amount.doubleValue();
        // For {"betrag":3.04,"mwst_satz":19.0} the result is TaxLine(19.0, 3.04), because
        // arguments follow constructor order rather than key order.
        return new TaxLine(doubleValue, doubleValue2);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable TaxLine value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null TaxLine throws, and wrapping with nullSafe is what allows writing JSON null.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("mwst_satz");
        this.doubleAdapter.toJson(writer, java.lang.Double.valueOf(value.getTaxPercent()));
        writer.name("betrag");
        this.doubleAdapter.toJson(writer, java.lang.Double.valueOf(value.getAmount()));
        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 29 matches the length of GeneratedJsonAdapter(TaxLine).
        String s = new StringBuilder(29).append("GeneratedJsonAdapter(").append("TaxLine").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }
}
