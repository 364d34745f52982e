/*
 * Converts ButtonCaptions to and from a JSON object with the keys "startseite", "weitere" and
 * "farbe". The constructor fetches a String adapter and a HexColor-qualified Integer adapter from
 * Moshi once, and fromJson and toJson share them with the key table. fromJson collects the three
 * values in locals while walking the object. It builds the ButtonCaptions only at the end, after
 * checking that the required color arrived.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class ButtonCaptionsJsonAdapter extends JsonAdapter<ButtonCaptions> {
    /**
     * Key table for selectName; its order fixes the indexes fromJson branches on: 0 startseite, 1
     * weitere, 2 farbe.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<String> nullableStringAdapter;

    /**
     * Requested with a HexColorAnnotation qualifier, so Moshi returns the adapter registered for
     * HexColor-qualified Int values rather than the plain number adapter. The lookup matches
     * because HexColorAnnotation equals any HexColor instance.
     */
    private final JsonAdapter<Integer> intAtHexColorAdapter;

    public ButtonCaptionsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("startseite", "weitere", "farbe");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"startseite\", \"weitere\", \"farbe\")");
        this.nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "home");
        Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl…      emptySet(), \"home\")");
        this.intAtHexColorAdapter = moshi.adapter(Integer.TYPE, SetsKt.setOf(new HexColorAnnotation()), "color");
        Intrinsics.checkNotNullExpressionValue(intAtHexColorAdapter, "moshi.adapter(Int::class…tOf(HexColor()), \"color\")");
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(36);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ButtonCaptions");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    @Override
    public ButtonCaptions fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String home = null;
        String more = null;
        Integer color = null;
        // A key repeated in the input overwrites the earlier value, since each branch simply
        // reassigns its local.
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    // home and more may be absent or null; in either case they stay null and are
                    // passed on as such.
                    home = this.nullableStringAdapter.fromJson(reader);
                } else if (index != 1) {
                    if (index == 2) {
                        color = this.intAtHexColorAdapter.fromJson(reader);
                        // A null result for "farbe" is rejected here, separately from the key
                        // being absent, which is caught after the loop.
                        if (color == null) {
                            JsonDataException exception = Util.unexpectedNull("color", "farbe", reader);
                            Intrinsics.checkNotNullExpressionValue(exception,
                                         "unexpectedNull(\"color\",\n…         \"farbe\", reader)");
                            throw exception;
                        }
                    }
                } else {
                    more = this.nullableStringAdapter.fromJson(reader);
                }
            } else {
                // Keys for which selectName returned -1 are skipped together with their value, so
                // the reader is positioned at the next key.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Color is the only required property; without it no ButtonCaptions is built.
        if (color == null) {
            JsonDataException exception = Util.missingProperty("color", "farbe", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"color\", \"farbe\", reader)");
            throw exception;
        }
        return new ButtonCaptions(home, more, color);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable ButtonCaptions value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null root value is refused; callers that need null support must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("startseite");
            this.nullableStringAdapter.toJson(writer, value.getHome());
            writer.name("weitere");
            this.nullableStringAdapter.toJson(writer, value.getMore());
            writer.name("farbe");
            this.intAtHexColorAdapter.toJson(writer, value.getColor());
            writer.endObject();
        }
    }
}
