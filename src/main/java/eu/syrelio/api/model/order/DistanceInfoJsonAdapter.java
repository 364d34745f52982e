/*
 * Converts a DistanceInfo to and from a JSON object whose keys are German names such as
 * preis_betrag and fahrzeit. The constructor looks up one Moshi adapter per value type, and
 * fromJson and toJson reuse them. Reading matches each key against the options table by position
 * and collects values in local variables. Only after the whole object is consumed does it check
 * the four required values and call the DistanceInfo constructor. Writing emits all eight keys in
 * a fixed order, the same order as the options table.
 */
package eu.syrelio.api.model.order;

import java.io.IOException;
import java.util.Currency;

import com.squareup.moshi.internal.Util;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

/**
 * {@link JsonAdapter} for {@link DistanceInfo}.
 *
 * @see DistanceInfo
 * */
public final class DistanceInfoJsonAdapter extends JsonAdapter<DistanceInfo> {

    /**
     * Key table whose positions 0 to 7 are the case labels in fromJson; reordering the names
     * changes which value each case reads.
     */
    private final JsonReader.Options options;

    /**
     * Adapter for primitive double, shared by the required amount and distanceKm values.
     */
    private final JsonAdapter<Double> doubleAdapter;

    /**
     * Boxed Double adapter for the two optional range bounds, which may be absent or null.
     */
    private final JsonAdapter<Double> nullableDoubleAdapter;

    private final JsonAdapter<PriceType> nullablePriceTypeAdapter;

    private final JsonAdapter<String> nullableStringAdapter;

    private final JsonAdapter<Currency> currencyAdapter;

    private final JsonAdapter<Integer> intAdapter;

    public DistanceInfoJsonAdapter(Moshi moshi) {
        super();
        options = JsonReader.Options.of("preis_betrag", "preis_min_betrag", "preis_max_betrag", "preis_typ",
                "hinweistext", "preis_waehrung", "fahrtstrecke", "fahrzeit");
        // Each lookup runs once here, so a type the Moshi instance cannot adapt fails when this
        // adapter is built rather than in the middle of a parse.
        doubleAdapter = moshi.adapter(double.class, SetsKt.emptySet(), "amount");
        nullableDoubleAdapter = moshi.adapter(Double.class, SetsKt.emptySet(), "amountRangeMin");
        nullablePriceTypeAdapter = moshi.adapter(PriceType.class, SetsKt.emptySet(), "priceType");
        nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "info");
        currencyAdapter = moshi.adapter(Currency.class, SetsKt.emptySet(), "currency");
        intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "durationMinutes");
    }

    @Override
    public DistanceInfo fromJson(JsonReader reader) throws IOException {
        // Expects the current token to be the start of an object; a JSON null or array at this
        // point makes the reader throw.
        reader.beginObject();
        // Required values start as null boxes so that after the loop null means the key never
        // appeared, which is separate from an explicit JSON null, rejected inside the loop.
        Double amount = null;
        Double distanceKm = null;
        Integer durationMinutes = null;
        Double amountRangeMin = null;
        Double amountRangeMax = null;
        PriceType priceType = null;
        String info = null;
        Currency currency = null;
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for any other key; if a key
            // appears twice, the later value overwrites the earlier one.
            switch (reader.selectName(options)) {
                case -1:
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    amount = doubleAdapter.fromJson(reader);
                    // An explicit null for a required key fails at once, and the error carries the
                    // JSON path of the bad value.
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "preis_betrag", reader);
                    }
                    break;
                case 1:
                    // The optional bounds stay null both when the key is absent and when it is
                    // given as JSON null.
                    amountRangeMin = nullableDoubleAdapter.fromJson(reader);
                    break;
                case 2:
                    amountRangeMax = nullableDoubleAdapter.fromJson(reader);
                    // Acts like break here: the switch is the last statement in the loop body, so
                    // both move on to the next key.
                    continue;
                case 3:
                    priceType = nullablePriceTypeAdapter.fromJson(reader);
                    break;
                case 4:
                    info = nullableStringAdapter.fromJson(reader);
                    break;
                case 5:
                    currency = currencyAdapter.fromJson(reader);
                    if (currency == null) {
                        throw Util.unexpectedNull("currency", "preis_waehrung", reader);
                    }
                    break;
                case 6:
                    distanceKm = doubleAdapter.fromJson(reader);
                    if (distanceKm == null) {
                        throw Util.unexpectedNull("distanceKm", "fahrtstrecke", reader);
                    }
                    break;
                case 7:
                    durationMinutes = intAdapter.fromJson(reader);
                    if (durationMinutes == null) {
                        throw Util.unexpectedNull("durationMinutes", "fahrzeit", reader);
                    }
                    break;
                default:
                    break;
            }
        }
        // Consumes the closing brace; the presence checks come after it, so every key has been
        // seen before a missing one is reported.
        reader.endObject();
        if (amount == null) {
            throw Util.missingProperty("amount", "preis_betrag", reader);
        }
        // Unboxes only after the null check, so a missing amount raises the Moshi error instead of
        // a NullPointerException.
        double amountValue = amount;
        if (currency == null) {
            throw Util.missingProperty("currency", "preis_waehrung", reader);
        }
        if (distanceKm == null) {
            throw Util.missingProperty("distanceKm", "fahrtstrecke", reader);
        }
        double distanceKmValue = distanceKm;
        if (durationMinutes == null) {
            throw Util.missingProperty("durationMinutes", "fahrzeit", reader);
        }
        int durationMinutesValue = durationMinutes;
        // Argument order must match the DistanceInfo constructor: amount, min, max, price type,
        // info, currency, distance, duration.
        return new DistanceInfo(amountValue, amountRangeMin, amountRangeMax, priceType, info, currency,
                distanceKmValue, durationMinutesValue);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable DistanceInfo value_) throws IOException {
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Keys are written in options-table order, and the four optional values go through the
        // nullable adapters even when they are null.
        writer.beginObject();
        writer.name("preis_betrag");
        doubleAdapter.toJson(writer, value_.getAmount());
        writer.name("preis_min_betrag");
        nullableDoubleAdapter.toJson(writer, value_.getAmountRangeMin());
        writer.name("preis_max_betrag");
        nullableDoubleAdapter.toJson(writer, value_.getAmountRangeMax());
        writer.name("preis_typ");
        nullablePriceTypeAdapter.toJson(writer, value_.getPriceType());
        writer.name("hinweistext");
        nullableStringAdapter.toJson(writer, value_.getInfo());
        writer.name("preis_waehrung");
        currencyAdapter.toJson(writer, value_.getCurrency());
        writer.name("fahrtstrecke");
        doubleAdapter.toJson(writer, value_.getDistanceKm());
        writer.name("fahrzeit");
        intAdapter.toJson(writer, value_.getDurationMinutes());
        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 34 is the exact length: 21 characters of GeneratedJsonAdapter( plus 12 of
        // DistanceInfo plus the closing parenthesis.
        return new StringBuilder(34).append("GeneratedJsonAdapter(").append("DistanceInfo").append(')').toString();
    }
}
