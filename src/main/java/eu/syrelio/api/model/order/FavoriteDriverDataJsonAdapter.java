/*
 * Converts FavoriteDriverData to and from a JSON object with the keys label and aktiv. label is
 * required; aktiv is optional, and fromJson records in a bit mask whether it was present. When
 * aktiv is present, the public two-argument constructor is called directly. When it is absent, a
 * constructor that also takes the mask and a marker is found by reflection once, cached and
 * called, so the class can apply its own default for isActive. Any failure during reading or
 * reflection is rethrown unchanged through sneakyThrow.
 */
package eu.syrelio.api.model.order;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.internal.Util;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

/**
 * {@link JsonAdapter} for {@link FavoriteDriverData}.
 *
 * @see FavoriteDriverData
 * */
public final class FavoriteDriverDataJsonAdapter extends JsonAdapter<FavoriteDriverData> {

    /**
     * Cached reflective constructor; volatile so a reference stored by one thread is seen by
     * others, and two threads racing here only repeat the lookup.
     */
    @Nullable
    private volatile Constructor<FavoriteDriverData> constructorRef;

    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<Boolean> booleanAdapter;

    public FavoriteDriverDataJsonAdapter(Moshi moshi) {
        super();
        options = JsonReader.Options.of("label", "aktiv");
        stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "label");
        booleanAdapter = moshi.adapter(boolean.class, SetsKt.emptySet(), "isActive");
    }

    @Override
    public FavoriteDriverData fromJson(JsonReader reader) {
        try {
            // Placeholder so args[1] is never null on the default path, where the isActive bit in
            // the mask is still set.
            Boolean isActive = Boolean.FALSE;
            reader.beginObject();
            String label = null;
            // A set bit tells the synthetic constructor to use that parameter's default value.
            int mask = -1;
            while (reader.hasNext()) {
                int index = reader.selectName(options);
                if (index == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (index == 0) {
                    label = stringAdapter.fromJson(reader);
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader);
                    }
                } else if (index == 1) {
                    isActive = booleanAdapter.fromJson(reader);
                    if (isActive == null) {
                        throw Util.unexpectedNull("isActive", "aktiv", reader);
                    }
                    // Clears bit 1, the isActive slot: -1 & ~2 gives -3, binary ...11111101.
                    mask &= ~2;
                }
            }
            reader.endObject();
            // -3 is the mask value after aktiv was read, so every parameter has a value and the
            // direct constructor is used.
            if (mask == -3) {
                if (label == null) {
                    throw Util.missingProperty("label", "label", reader);
                }
                return new FavoriteDriverData(label, isActive.booleanValue());
            }
            Constructor<FavoriteDriverData> constructorRef = this.constructorRef;
            if (constructorRef == null) {
                // The signature is the String and boolean parameters followed by the int mask and
                // the default-constructor marker type; it is looked up only on the first call that
                // needs it.
                constructorRef = FavoriteDriverData.class
                        .getDeclaredConstructor(String.class, boolean.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructorRef;
            }
            Object[] args = new Object[4];
            // label is checked only after the constructor lookup, so a missing label can still
            // trigger the one-time reflection first.
            if (label == null) {
                throw Util.missingProperty("label", "label", reader);
            }
            args[0] = label;
            args[1] = isActive;
            // The mask is still -1 here, every bit set, so the isActive default applies.
            args[2] = mask;
            // The marker argument is passed as null.
            args[3] = null;
            return constructorRef.newInstance(args);
        } catch (Throwable throwable) {
            // fromJson declares no checked exceptions, so IOException from the reader and
            // reflection exceptions such as InvocationTargetException pass through here without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable FavoriteDriverData value_) throws IOException {
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("label");
        stringAdapter.toJson(writer, value_.getLabel());
        writer.name("aktiv");
        booleanAdapter.toJson(writer, value_.isActive());
        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 40 is the exact length: 21 characters of GeneratedJsonAdapter(, 18 of
        // FavoriteDriverData, and the closing parenthesis.
        return new StringBuilder(40).append("GeneratedJsonAdapter(").append("FavoriteDriverData").append(')')
                .toString();
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
