/*
 * Reads and writes SelectionWithInput as a JSON object with the keys auswahl and textfeld. The
 * constructor prepares the key list and two String delegates. fromJson collects values in any key
 * order, ignores unknown keys and builds the object after the closing brace, while toJson writes
 * both keys in order. A null or absent auswahl raises a JsonDataException, but textfeld may be
 * null or left out.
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

public final class SelectionWithInputJsonAdapter extends JsonAdapter<SelectionWithInput> {
  /**
   * Index 0 is auswahl and index 1 is textfeld, matching the switch cases in fromJson.
   */
  private final JsonReader.Options options;
  
  private final JsonAdapter<String> stringAdapter;
  
  /**
   * The same kind of String delegate as stringAdapter; fromJson keeps its null results, which is
   * what makes the text optional.
   */
  private final JsonAdapter<String> nullableStringAdapter;
  
  public SelectionWithInputJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of(new String[] { "auswahl", "textfeld" });
    Intrinsics.checkNotNullExpressionValue(options, "of(\"auswahl\", \"textfeld\")");
    this.options = options;
    JsonAdapter<String> adapter = moshi.adapter(String.class, 
        SetsKt.emptySet(), "selection");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026Set(),\n      \"selection\")");
    this.stringAdapter = adapter;
    JsonAdapter<String> adapter1 = moshi.adapter(String.class, 
        SetsKt.emptySet(), "additionalText");
    Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(String::cl\u2026ySet(), \"additionalText\")");
    this.nullableStringAdapter = adapter1;
  }
  
  @Override
  public SelectionWithInput fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String selection = null;
    String additionalText = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // An unknown key: selectName leaves the name unread, so it is skipped together with its
        // value.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          selection = this.stringAdapter.fromJson(reader);
          // An explicit null for auswahl fails here, before the rest of the object is read.
          if (selection == null) {
            JsonDataException jsonDataException = Util.unexpectedNull("selection", "auswahl", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"selectio\u2026       \"auswahl\", reader)");
            throw jsonDataException;
          } 
          break;
        case 1:
          additionalText = this.nullableStringAdapter.fromJson(reader);
          break;
      } 
    } 
    reader.endObject();
    // A missing auswahl is caught only after endObject, so {"textfeld":"x"} fails here, while
    // {"auswahl":"a"} yields a null additionalText.
    if (selection == null) {
      JsonDataException jsonDataException = Util.missingProperty("selection", "auswahl", reader);
      Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"selection\", \"auswahl\", reader)");
      throw jsonDataException;
    } 
    return new SelectionWithInput(selection, additionalText);
  }
  
  @Override
  public void toJson(JsonWriter writer, @Nullable SelectionWithInput value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // Null input is refused instead of being written as JSON null; wrapping the adapter with
    // nullSafe() allows null.
    if (value_ == null)
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."); 
    writer.beginObject();
    writer.name("auswahl");
    this.stringAdapter.toJson(writer, value_.getSelection());
    writer.name("textfeld");
    // A null text reaches the delegate as a JSON null, which JsonWriter omits unless
    // serializeNulls is on.
    this.nullableStringAdapter.toJson(writer, value_.getAdditionalText());
    writer.endObject();
  }
  
  @Override
  public String toString() {
    // Capacity 40 is the exact length of the result: 21 for GeneratedJsonAdapter(, 18 for
    // SelectionWithInput and 1 for the parenthesis.
    StringBuilder builderAction = new StringBuilder(40);
    builderAction.append("GeneratedJsonAdapter(").append("SelectionWithInput").append(')');
    String string = builderAction.toString();
    Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
    return string;
  }
}
