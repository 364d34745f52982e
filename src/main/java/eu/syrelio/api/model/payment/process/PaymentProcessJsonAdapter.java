/*
 * Converts PaymentProcess to and from a JSON object with eight keys. Three text keys are optional
 * and nullable, and four are required and must not be JSON null. The key zahlung_sofort_starten is
 * optional with a default, tracked by bit 7 of an int mask. fromJson gathers every value into
 * locals, then calls the public eight-argument constructor when that key was present. When it was
 * absent, fromJson instead uses a ten-argument constructor, found by reflection and cached in
 * constructorRef, that also takes the mask. toJson writes all eight keys in the same fixed order
 * as the key table.
 */
package eu.syrelio.api.model.payment.process;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.payment.PaymentSettings;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class PaymentProcessJsonAdapter extends JsonAdapter<PaymentProcess> {
    /**
     * Key positions 0 to 7 are titel, text, produktbeschreibung, gesamtbetrag, waehrung,
     * trinkgeld_moeglich, settings, zahlung_sofort_starten; the switch cases in fromJson rely on
     * this order, so inserting a key shifts every later case.
     */
    private final JsonReader.Options options;
    /**
     * Used for the three optional text fields, whose results are stored without a null check.
     */
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * Resolved for primitive double, but its result is still boxed and checked for null before
     * use.
     */
    private final JsonAdapter<Double> doubleAdapter;
    /**
     * Used for currency, whose result must be non-null.
     */
    private final JsonAdapter<String> stringAdapter;
    /**
     * Shared by trinkgeld_moeglich and zahlung_sofort_starten, both primitive booleans that reject
     * JSON null.
     */
    private final JsonAdapter<Boolean> booleanAdapter;
    private final JsonAdapter<PaymentSettings> paymentSettingsAdapter;
    /**
     * Filled lazily the first time a payload lacks zahlung_sofort_starten; it is volatile so later
     * reads on other threads reuse it, though racing first reads may each look it up.
     */
    @Nullable
    private volatile Constructor<PaymentProcess> constructorRef;

    public PaymentProcessJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        JsonReader.Options names = JsonReader.Options.of(new String[]{"titel", "text", "produktbeschreibung", "gesamtbetrag", "waehrung", "trinkgeld_moeglich", "settings", "zahlung_sofort_starten"});
        Intrinsics.checkNotNullExpressionValue(names, "of(\"titel\", \"text\",\n    …\"zahlung_sofort_starten\")");
        options = names;
        Set emptyAnnotations = SetsKt.emptySet();
        JsonAdapter adapter = moshi.adapter(String.class, emptyAnnotations, "title");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…     emptySet(), \"title\")");
        nullableStringAdapter = adapter;
        emptyAnnotations = SetsKt.emptySet();
        adapter = moshi.adapter(Double.TYPE, emptyAnnotations, "fullAmount");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Double::cl…et(),\n      \"fullAmount\")");
        doubleAdapter = adapter;
        emptyAnnotations = SetsKt.emptySet();
        adapter = moshi.adapter(String.class, emptyAnnotations, "currency");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ySet(),\n      \"currency\")");
        stringAdapter = adapter;
        emptyAnnotations = SetsKt.emptySet();
        adapter = moshi.adapter(Boolean.TYPE, emptyAnnotations, "isShowPaymentSettings");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c… \"isShowPaymentSettings\")");
        booleanAdapter = adapter;
        emptyAnnotations = SetsKt.emptySet();
        adapter = moshi.adapter(PaymentSettings.class, emptyAnnotations, "settings");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(PaymentSet…, emptySet(), \"settings\")");
        paymentSettingsAdapter = adapter;
    }

    @Override
    public PaymentProcess fromJson(JsonReader reader) {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Needs a non-null placeholder because reflection unboxes args[7] into a boolean
            // parameter and would reject null; when the key is absent, the still-set bit 7 of the
            // mask marks this value to be replaced by the default.
            Boolean startImmediately = Boolean.valueOf(false);

            reader.beginObject();
            Double fullAmount = null;
            String title = null;
            String text = null;
            String productDescription = null;
            // Starts null, unlike startImmediately, because trinkgeld_moeglich has no default: a
            // null left after reading means the key was absent.
            Boolean showPaymentSettings = null;
            String currency = null;
            PaymentSettings settings = null;
            // A cleared bit marks a parameter with a default value that was present in the JSON
            int mask = -1;
            while (reader.hasNext()) {
                int index;
                // -1 means an unknown key, which is skipped with its value; later duplicates
                // overwrite earlier values.
                switch (index = reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // The three text fields treat an absent key and a JSON null alike, both
                        // leaving the local null.
                        title = nullableStringAdapter.fromJson(reader);
                        break;
                    case 1:
                        text = nullableStringAdapter.fromJson(reader);
                        break;
                    case 2:
                        productDescription = nullableStringAdapter.fromJson(reader);
                        break;
                    case 3:
                        fullAmount = doubleAdapter.fromJson(reader);
                        // A JSON null for any required key fails at once, naming the field and the
                        // key, before the rest of the object is read.
                        if (fullAmount == null) {
                            JsonDataException exception = Util.unexpectedNull("fullAmount", "gesamtbetrag", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"fullAmou…  \"gesamtbetrag\", reader)");
                            throw exception;
                        }
                        break;
                    case 4:
                        currency = stringAdapter.fromJson(reader);
                        if (currency == null) {
                            JsonDataException exception = Util.unexpectedNull("currency", "waehrung", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"currency…      \"waehrung\", reader)");
                            throw exception;
                        }
                        break;
                    case 5:
                        showPaymentSettings = booleanAdapter.fromJson(reader);
                        if (showPaymentSettings == null) {
                            JsonDataException exception = Util.unexpectedNull("isShowPaymentSettings", "trinkgeld_moeglich", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"isShowPa…nkgeld_moeglich\", reader)");
                            throw exception;
                        }
                        break;
                    case 6:
                        // settings is read by the PaymentSettings adapter obtained from Moshi, so
                        // its nested format is decided there.
                        settings = paymentSettingsAdapter.fromJson(reader);
                        if (settings == null) {
                            JsonDataException exception = Util.unexpectedNull("settings", "settings", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"settings\", \"settings\", reader)");
                            throw exception;
                        }
                        break;
                    case 7:
                        startImmediately = booleanAdapter.fromJson(reader);
                        if (startImmediately == null) {
                            JsonDataException exception = Util.unexpectedNull("isStartPaymentImmediately", "zahlung_sofort_starten", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"isStartP…n\",\n              reader)");
                            throw exception;
                        }
                        // Clears bit 7 (value 128): -1 & -129 = -129; no other case touches the
                        // mask.
                        mask = mask & -129;
                }
            }
            reader.endObject();

            Constructor<PaymentProcess> localConstructor;
            // -129 means zahlung_sofort_starten was given, so the public constructor gets every
            // value directly; -1 means it was absent.
            if (mask == -129) {
                // Required keys are checked in the order gesamtbetrag, waehrung,
                // trinkgeld_moeglich, settings, so only the first absent one is reported.
                if (fullAmount == null) {
                    JsonDataException exception = Util.missingProperty("fullAmount", "gesamtbetrag", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"fullAmo…g\",\n              reader)");
                    throw exception;
                }

                double fullAmountValue = fullAmount.doubleValue();
                if (currency == null) {
                    JsonDataException exception = Util.missingProperty("currency", "waehrung", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"currency\", \"waehrung\", reader)");
                    throw exception;
                }

                if (showPaymentSettings == null) {
                    JsonDataException exception = Util.missingProperty("isShowPaymentSettings", "trinkgeld_moeglich", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"isShowP…nkgeld_moeglich\", reader)");
                    throw exception;
                }

                boolean showPaymentSettingsValue = showPaymentSettings.booleanValue();
                if (settings == null) {
                    JsonDataException exception = Util.missingProperty("settings", "settings", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"settings\", \"settings\", reader)");
                    throw exception;
                }

                // Non-null here, and with mask -129 this value came from the JSON rather than from
                // the false placeholder.
                boolean startImmediatelyValue = startImmediately.booleanValue();
                return new PaymentProcess(title, text, productDescription, fullAmountValue, currency, showPaymentSettingsValue, settings, startImmediatelyValue);
            } else if ((localConstructor = constructorRef) == null) {
                Class<PaymentProcess> type = PaymentProcess.class;
                // Eight field types, then int for the mask and then the marker type; their order
                // and primitive types must match the ten entries of args.
                Class<?>[] parameterTypes = new Class<?>[]{String.class, String.class, String.class, Double.TYPE, String.class, Boolean.TYPE, PaymentSettings.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
                localConstructor = type.getDeclaredConstructor(parameterTypes);
                constructorRef = localConstructor;
                Intrinsics.checkNotNullExpressionValue(localConstructor, "PaymentProcess::class.ja…his.constructorRef = it }");
            }

            // The same required-key checks as on the direct path are repeated, because this path
            // is reached only when the mask differs.
            Object[] args = new Object[10];
            args[0] = title;
            args[1] = text;
            args[2] = productDescription;
            if (fullAmount == null) {
                JsonDataException exception = Util.missingProperty("fullAmount", "gesamtbetrag", reader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"fullAmo\u2026, \"gesamtbetrag\", reader)");
                throw exception;
            } else {
                args[3] = fullAmount.doubleValue();
                if (currency == null) {
                    JsonDataException exception = Util.missingProperty("currency", "waehrung", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"currency\", \"waehrung\", reader)");
                    throw exception;
                } else {
                    args[4] = currency;
                    if (showPaymentSettings == null) {
                        JsonDataException exception = Util.missingProperty("isShowPaymentSettings", "trinkgeld_moeglich", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"isShowP…nkgeld_moeglich\", reader)");
                        throw exception;
                    } else {
                        args[5] = showPaymentSettings.booleanValue();
                        if (settings == null) {
                            JsonDataException exception = Util.missingProperty("settings", "settings", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"settings\", \"settings\", reader)");
                            throw exception;
                        } else {
                            args[6] = settings;
                            // This is the false placeholder when the key was absent; the still-set
                            // bit 7 of the mask marks it.
                            args[7] = startImmediately;
                            // The mask is -1 here, because the only bit ever cleared is bit 7, and
                            // the case where it was cleared returned earlier.
                            args[8] = mask;
                            args[9] = null;
                            // Failures inside the constructor come back wrapped by reflection and
                            // are rethrown through sneakyThrow as they are.
                            Object instance = localConstructor.newInstance(args);
                            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                            return (PaymentProcess) instance;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Catches everything, including the JsonDataException values thrown above, and
            // rethrows each one without adding a wrapper; IOException from the reader escapes this
            // way even though fromJson declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable PaymentProcess value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null PaymentProcess is refused instead of being written as JSON null; nullSafe() is
        // the way to allow it.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            // Writes all eight keys every time, including zahlung_sofort_starten, so reading that
            // output back always takes the direct-constructor path.
            writer.beginObject();
            writer.name("titel");
            // Null text fields are passed to the string adapter as they are.
            nullableStringAdapter.toJson(writer, value.getTitle());
            writer.name("text");
            nullableStringAdapter.toJson(writer, value.getText());
            writer.name("produktbeschreibung");
            nullableStringAdapter.toJson(writer, value.getProductDescription());
            writer.name("gesamtbetrag");
            doubleAdapter.toJson(writer, value.getFullAmount());
            writer.name("waehrung");
            stringAdapter.toJson(writer, value.getCurrency());
            writer.name("trinkgeld_moeglich");
            booleanAdapter.toJson(writer, value.isShowPaymentSettings());
            writer.name("settings");
            paymentSettingsAdapter.toJson(writer, value.getSettings());
            writer.name("zahlung_sofort_starten");
            booleanAdapter.toJson(writer, value.isStartPaymentImmediately());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // 36 = 21 prefix characters + 14 for PaymentProcess + 1.
        String result = new StringBuilder(36).append("GeneratedJsonAdapter(").append("PaymentProcess").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    // Rethrows checked I/O and reflection exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The throws clause leaves T free, so Java infers RuntimeException at the call site and
        // the cast never fails at runtime; the caught exception is thrown as it is.
        throw (T) thrown;
    }
}
