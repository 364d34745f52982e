/*
 * Converts PaymentProcessAction to and from a JSON object with a required key action and an
 * optional key url. fromJson reads the keys into locals and records in an int mask whether url
 * appeared. When url appeared, the public two-argument constructor is called directly. Otherwise a
 * four-argument constructor taking the mask and a marker is looked up by reflection, cached in
 * constructorRef and invoked, so the object supplies its own url default. toJson always writes
 * both keys.
 */
package eu.syrelio.api.model.payment.process;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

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

public final class PaymentProcessActionJsonAdapter extends JsonAdapter<PaymentProcessAction> {
    private final JsonReader.Options options;
    /**
     * Used for action, whose result is checked for null; nullableStringAdapter below is used for
     * url, whose result is not checked.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * Cached reflective constructor, filled on the first read that lacks url; it is volatile so
     * other threads see the stored value, and concurrent first reads may each do the lookup.
     */
    @Nullable
    private volatile Constructor<PaymentProcessAction> constructorRef;

    public PaymentProcessActionJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        JsonReader.Options names = JsonReader.Options.of("action", "url");
        Intrinsics.checkNotNullExpressionValue(names, "of(\"action\", \"url\")");
        options = names;
        Set emptyAnnotations = SetsKt.emptySet();
        JsonAdapter adapter = moshi.adapter(String.class, emptyAnnotations, "action");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ptySet(),\n      \"action\")");
        stringAdapter = adapter;
        emptyAnnotations = SetsKt.emptySet();
        adapter = moshi.adapter(String.class, emptyAnnotations, "url");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…\n      emptySet(), \"url\")");
        nullableStringAdapter = adapter;
    }

    @Override
    public PaymentProcessAction fromJson(JsonReader reader) {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");

            reader.beginObject();
            String action = null;
            String url = null;
            // A cleared bit marks a parameter with a default value that was present in the JSON
            int mask = -1;
            while (reader.hasNext()) {
                int index = reader.selectName(options);
                switch (index) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        action = stringAdapter.fromJson(reader);
                        if (action == null) {
                            JsonDataException exception = Util.unexpectedNull("action", "action", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"action\",…        \"action\", reader)");
                            throw exception;
                        }
                        break;
                    case 1:
                        url = nullableStringAdapter.fromJson(reader);
                        // Clears bit 1 (value 2): -1 & -3 = -3, even when url is an explicit JSON
                        // null.
                        mask = mask & -3;
                }
            }
            reader.endObject();

            Constructor<PaymentProcessAction> localConstructor;
            // -3 means url was present, so no default is needed; -1 means it was absent, and the
            // mask-taking constructor must fill it in.
            if (mask == -3) {
                if (action == null) {
                    JsonDataException exception = Util.missingProperty("action", "action", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"action\", \"action\", reader)");
                    throw exception;
                }

                return new PaymentProcessAction(action, url);
            } else if ((localConstructor = constructorRef) == null) {
                Class<PaymentProcessAction> type = PaymentProcessAction.class;
                // The parameters are the two fields, the int mask and a marker type, matching the
                // four-slot args array built below.
                Class<?>[] parameterTypes = new Class<?>[]{String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
                localConstructor = type.getDeclaredConstructor(parameterTypes);
                constructorRef = localConstructor;
                Intrinsics.checkNotNullExpressionValue(localConstructor, "PaymentProcessAction::cl…his.constructorRef = it }");
            }

            Object[] args = new Object[4];
            // action has no default, so its absence fails on both paths; on this path the check
            // comes after the constructor lookup.
            if (action == null) {
                JsonDataException exception = Util.missingProperty("action", "action", reader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"action\", \"action\", reader)");
                throw exception;
            } else {
                args[0] = action;
                args[1] = url;
                args[2] = mask;
                // The mask is boxed to Integer for the int parameter, and the marker slot is null.
                args[3] = null;
                Object instance = localConstructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                return (PaymentProcessAction) instance;
            }
        } catch (Throwable thrown) {
            // Catches everything, so the JsonDataException from the null and absence checks also
            // leaves through this same path.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable PaymentProcessAction value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("action");
            stringAdapter.toJson(writer, value.getAction());
            writer.name("url");
            nullableStringAdapter.toJson(writer, value.getUrl());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // 42 = 21 prefix characters + 20 for the type name + 1.
        String result = new StringBuilder(42).append("GeneratedJsonAdapter(").append("PaymentProcessAction").append(')')
                .toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    // Rethrows checked I/O and reflection exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so this cast never fails and the
        // original exception object is thrown; the return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
