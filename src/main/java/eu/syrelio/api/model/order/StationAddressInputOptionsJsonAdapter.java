/*
 * Reads and writes StationAddressInputOptions as a JSON object with the keys moeglich and text.
 * The constructor prepares the key list, a boolean delegate and a String delegate. fromJson
 * matches keys by index in any order, skips unknown ones and builds the object after the closing
 * brace. moeglich must be present and non-null or a JsonDataException is thrown, while text may be
 * null or absent. toJson writes both keys in that order.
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

public final class StationAddressInputOptionsJsonAdapter extends JsonAdapter<StationAddressInputOptions> {
  /**
   * Index 0 is moeglich and index 1 is text, the numbers used by the switch in fromJson.
   */
  private final JsonReader.Options options;
  
  private final JsonAdapter<Boolean> booleanAdapter;
  
  private final JsonAdapter<String> nullableStringAdapter;
  
  public StationAddressInputOptionsJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of(new String[] { "moeglich", "text" });
    Intrinsics.checkNotNullExpressionValue(options, "of(\"moeglich\", \"text\")");
    this.options = options;
    // Boolean.TYPE is the primitive boolean class, which matches the primitive field.
    JsonAdapter<Boolean> adapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), 
        "available");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c\u2026Set(),\n      \"available\")");
    this.booleanAdapter = adapter;
    JsonAdapter<String> adapter1 = moshi.adapter(String.class, SetsKt.emptySet(), 
        "title");
    Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(String::cl\u2026     emptySet(), \"title\")");
    this.nullableStringAdapter = adapter1;
  }
  
  @Override
  public StationAddressInputOptions fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // A boxed Boolean, so null can mean the key was never seen, which a plain false could not
    // express.
    Boolean available = null;
    String title = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // An unknown key: selectName leaves the name unconsumed, so both the name and the value
        // are skipped.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          available = this.booleanAdapter.fromJson(reader);
          // An explicit null for moeglich fails here, during the loop.
          if (available == null) {
            JsonDataException jsonDataException = Util.unexpectedNull("available", "moeglich", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"availabl\u2026      \"moeglich\", reader)");
            throw jsonDataException;
          } 
          break;
        case 1:
          title = this.nullableStringAdapter.fromJson(reader);
          break;
      } 
    } 
    reader.endObject();
    // An absent moeglich is detected after endObject, so {"text":"t"} fails, while
    // {"moeglich":false} gives a null title.
    if (available == null) {
      JsonDataException jsonDataException = Util.missingProperty("available", "moeglich", reader);
      Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"available\", \"moeglich\", reader)");
      throw jsonDataException;
    } 
    // booleanValue() unboxes the flag; this line is reached only when the flag is non-null.
    return new StationAddressInputOptions(available.booleanValue(), title);
  }
  
  @Override
  public void toJson(JsonWriter writer, @Nullable StationAddressInputOptions value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // Null input is refused instead of being written as JSON null.
    if (value_ == null)
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."); 
    writer.beginObject();
    writer.name("moeglich");
    this.booleanAdapter.toJson(writer, value_.getAvailable());
    writer.name("text");
    this.nullableStringAdapter.toJson(writer, value_.getTitle());
    writer.endObject();
  }
  
  @Override
  public String toString() {
    // Capacity 48 is the exact length of the result: 21 for GeneratedJsonAdapter(, 26 for the
    // class name and 1 for the parenthesis.
    StringBuilder builderAction = new StringBuilder(48);
    builderAction.append("GeneratedJsonAdapter(").append("StationAddressInputOptions").append(')');
    String string = builderAction.toString();
    Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
    return string;
  }
}
