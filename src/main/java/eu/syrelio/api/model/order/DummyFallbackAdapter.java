/*
 * Reads a JSON object, keeps only the string under one configurable key, and turns it into a
 * result by calling the supplied function. Any object carrying that key can therefore be decoded
 * into whatever the function builds. An explicit null and an absent key both end in the same
 * JsonDataException. Writing always throws, so this adapter only works for reading.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.functions.Function1;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;
import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

/**
 * Reads the string stored under {@code labelKey} and maps it to an item with {@code defaultItem}.
 * Writing is not supported.
 * */
public final class DummyFallbackAdapter extends JsonAdapter<Object> {

    private final String labelKey;

    private final Function1<String, Object> defaultItem;

    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    public DummyFallbackAdapter(String labelKey, Moshi moshi,
            Function1<? super String, ? extends Object> defaultItem) {
        super();
        this.labelKey = labelKey;
        // Unchecked cast that drops the wildcards, so invoke can be called with a String and is
        // typed as returning Object.
        this.defaultItem = (Function1<String, Object>) defaultItem;
        // Single-entry table: selectName gives 0 for the configured key and -1 for every other
        // key.
        options = JsonReader.Options.of(labelKey);
        stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), labelKey);
    }

    private final JsonDataException nullValueException(String labelKey, JsonReader reader) {
        String path = reader.getPath();
        // Example: with labelKey name and a reader path of $.items[0], the message reads Non-null
        // value 'name' was null at $.items[0].
        String message = String.format("Non-null value '%s' was null at %s",
                Arrays.copyOf(new Object[]{labelKey, path}, 2));
        return new JsonDataException(message);
    }

    @Override
    @Nullable
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String label = null;
        while (reader.hasNext()) {
            int index = reader.selectName(options);
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index == 0) {
                label = stringAdapter.fromJson(reader);
                if (label == null) {
                    throw nullValueException(labelKey, reader);
                }
            }
        }
        reader.endObject();
        // Reached when the key never appeared; it raises the same exception as an explicit null.
        if (label == null) {
            throw nullValueException(labelKey, reader);
        }
        return defaultItem.invoke(label);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable Object value_) {
        // Every value, null included, is rejected; the message carries the value and its class, or
        // null for both.
        throw new IllegalArgumentException(new StringBuilder().append("Unsupported type. ").append(value_)
                .append(", ").append(value_ != null ? value_.getClass() : null).toString());
    }
}
