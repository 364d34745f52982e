/*
 * Converts InvoiceLine to and from a JSON object with the keys titel, nettobetrag, mwst_satz and
 * bruttobetrag. The constructor fetches one String adapter and one double adapter from Moshi and
 * keeps them with a key table. The three amounts all share the double adapter. fromJson walks the
 * object and fills one nullable holder per key, then requires all four before building the line.
 * toJson writes the four keys back in the same order. No arithmetic is done on the amounts, so
 * each one is stored exactly as read.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

/**
 * Moshi adapter for {@link InvoiceLine}.
 */
public final class InvoiceLineJsonAdapter extends JsonAdapter<InvoiceLine> {
    /**
     * selectName gives 0 for titel, 1 for nettobetrag, 2 for mwst_satz and 3 for bruttobetrag. The
     * switch cases depend on this order.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Double> doubleAdapter;

    public InvoiceLineJsonAdapter(final Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        final JsonReader.Options options = JsonReader.Options.of("titel", "nettobetrag", "mwst_satz", "bruttobetrag");
        Intrinsics.checkExpressionValueIsNotNull(options, "of(\"titel\", \"nettobetrag\u2026st_satz\", \"bruttobetrag\")");
        this.options = options;
        final JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "title");
        Intrinsics.checkExpressionValueIsNotNull(stringAdapter, "moshi.adapter(String::cl\u2026mptySet(),\n      \"title\")");
        this.stringAdapter = stringAdapter;
        // One double adapter is shared by all three amounts. The netAmount label only names the
        // lookup.
        final JsonAdapter<Double> doubleAdapter = moshi.adapter(Double.TYPE, SetsKt.emptySet(), "netAmount");
        Intrinsics.checkExpressionValueIsNotNull(doubleAdapter, "moshi.adapter(Double::cl\u2026ySet(),\n      \"netAmount\")");
        this.doubleAdapter = doubleAdapter;
    }

    @Override
    public InvoiceLine fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonReader, "reader");
        jsonReader.beginObject();
        String title = null;
        // The boxed Double holders use null to mean "not seen yet", so an amount of 0.0 still
        // counts as present.
        Double netAmount = null;
        Double taxPercent = null;
        Double grossAmount = null;
        while (jsonReader.hasNext()) {
            final int selectName = jsonReader.selectName(this.options);
            switch (selectName) {
                default: {
                    continue;
                }
                case -1: {
                    // Keys not in the table are skipped together with their whole value, so they
                    // do not fail the read.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    continue;
                }
                case 3: {
                    // A repeated key overwrites the earlier value, so the last bruttobetrag in the
                    // object wins.
                    grossAmount = this.doubleAdapter.fromJson(jsonReader);
                    // A JSON null for any amount is an error straight away; it never falls back to
                    // zero.
                    if (grossAmount == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("grossAmount", "bruttobetrag", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"grossAmount\",\u2026  \"bruttobetrag\", reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 2: {
                    taxPercent = this.doubleAdapter.fromJson(jsonReader);
                    if (taxPercent == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("taxPercent", "mwst_satz", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"taxPerce\u2026     \"mwst_satz\", reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 1: {
                    netAmount = this.doubleAdapter.fromJson(jsonReader);
                    if (netAmount == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("netAmount", "nettobetrag", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"netAmount\u2026   \"nettobetrag\", reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
                case 0: {
                    title = this.stringAdapter.fromJson(jsonReader);
                    if (title == null) {
                        final JsonDataException unexpectedNull = Util.unexpectedNull("title", "titel", jsonReader);
                        Intrinsics.checkExpressionValueIsNotNull(unexpectedNull, "unexpectedNull(\"title\", \u2026tel\",\n            reader)");
                        throw unexpectedNull;
                    }
                    continue;
                }
            }
        }
        // Required keys are checked after the object is fully read, in the order title, netAmount,
        // taxPercent, grossAmount, and the first one missing is the one reported.
        jsonReader.endObject();
        if (title == null) {
            final JsonDataException missingProperty = Util.missingProperty("title", "titel", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"title\", \"titel\", reader)");
            throw missingProperty;
        }
        if (netAmount == null) {
            final JsonDataException missingProperty = Util.missingProperty("netAmount", "nettobetrag", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"netAmount\", \"nettobetrag\", reader)");
            throw missingProperty;
        }
        // Each amount is unboxed only after its own null check, here and for the other two amounts
        // below.
        final double netAmountValue = netAmount;
        if (taxPercent == null) {
            final JsonDataException missingProperty = Util.missingProperty("taxPercent", "mwst_satz", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"taxPercent\", \"mwst_satz\", reader)");
            throw missingProperty;
        }
        final double taxPercentValue = taxPercent;
        if (grossAmount == null) {
            final JsonDataException missingProperty = Util.missingProperty("grossAmount", "bruttobetrag", jsonReader);
            Intrinsics.checkExpressionValueIsNotNull(missingProperty, "missingProperty(\"grossAmount\", \"bruttobetrag\", reader)");
            throw missingProperty;
        }
        final double grossAmountValue = grossAmount;
        // Arguments follow the constructor order: title, net, tax, gross. All three amounts are
        // doubles, so swapping two of them would still compile.
        return new InvoiceLine(title, netAmountValue, taxPercentValue, grossAmountValue);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, @Nullable final InvoiceLine invoiceLine) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonWriter, "writer");
        if (invoiceLine == null) {
            // A null line is refused. Wrap this adapter with nullSafe() wherever null must be
            // written.
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Keys are written with the same names and in the same order that fromJson reads them.
        jsonWriter.beginObject();
        jsonWriter.name("titel");
        this.stringAdapter.toJson(jsonWriter, invoiceLine.getTitle());
        jsonWriter.name("nettobetrag");
        this.doubleAdapter.toJson(jsonWriter, invoiceLine.getNetAmount());
        jsonWriter.name("mwst_satz");
        this.doubleAdapter.toJson(jsonWriter, invoiceLine.getTaxPercent());
        jsonWriter.name("bruttobetrag");
        this.doubleAdapter.toJson(jsonWriter, invoiceLine.getGrossAmount());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // 33 = 21 for "GeneratedJsonAdapter(" + 11 for "InvoiceLine" + 1 for ')'.
        final StringBuilder sb = new StringBuilder(33);
        sb.append("GeneratedJsonAdapter(");
        sb.append("InvoiceLine");
        sb.append(')');
        final String string = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(string, "StringBuilder(capacity).…builderAction).toString()");
        return string;
    }
}
