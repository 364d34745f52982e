/*
 * Converts BrowserInfo to and from a JSON object with the single key userAgent. Unlike the other
 * adapters here, nothing is required: a missing key and an explicit null both yield a BrowserInfo
 * whose user agent is null.
 */
package eu.syrelio.api.model.payment.process;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class BrowserInfoJsonAdapter extends JsonAdapter<BrowserInfo> {
    private final JsonReader.Options options;
    /**
     * Looked up from Moshi for String; its results are used without a null check, so null passes
     * through in both directions.
     */
    private final JsonAdapter<String> nullableStringAdapter;

    public BrowserInfoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options names = JsonReader.Options.of("userAgent");
        Intrinsics.checkNotNullExpressionValue(names, "of(\"userAgent\")");
        options = names;
        Set emptyAnnotations = SetsKt.emptySet();
        JsonAdapter adapter = moshi.adapter(String.class, emptyAnnotations, "userAgent");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl… emptySet(), \"userAgent\")");
        nullableStringAdapter = adapter;
    }

    @Override
    public BrowserInfo fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        String userAgent = null;

        reader.beginObject();
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped; a repeated userAgent key keeps the last
            // value.
            int index = reader.selectName(options);
            switch (index) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    userAgent = nullableStringAdapter.fromJson(reader);
            }
        }
        reader.endObject();

        // Always succeeds once the object closes, even for an empty object {}, which gives a null
        // user agent.
        return new BrowserInfo(userAgent);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable BrowserInfo value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Only the BrowserInfo itself must be non-null; its user agent may be null and is handed
        // to the string adapter as is.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("userAgent");
            nullableStringAdapter.toJson(writer, value.getUserAgent());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // Capacity 33 equals 21 for the prefix, 11 for "BrowserInfo" and 1 for the closing
        // parenthesis.
        String result = new StringBuilder(33).append("GeneratedJsonAdapter(").append("BrowserInfo").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
