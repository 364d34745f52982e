/*
 * Reads and writes AddressComponent as a JSON object with the keys long_name, short_name and
 * types. The constructor builds a key lookup table and asks the Moshi instance for a String
 * adapter and a List<String> adapter; fromJson and toJson then hand each value to those adapters.
 * Reading accepts keys in any order, skips unknown ones and throws JsonDataException when a
 * property is null or absent. Writing always emits all three keys in a fixed order.
 */
package eu.syrelio.maps.api;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class AddressComponentJsonAdapter extends JsonAdapter<AddressComponent> {
  /**
   * Key table with index 0 long_name, 1 short_name and 2 types; the case labels in fromJson depend
   * on this order.
   */
  private final JsonReader.Options options;

  /**
   * One adapter serves both longName and shortName.
   */
  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<List<String>> listOfStringAdapter;

  public AddressComponentJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options jsonOptions = JsonReader.Options.of("long_name", "short_name", "types");
    Intrinsics.checkNotNullExpressionValue(jsonOptions, "of(\"long_name\", \"short_name\",\n      \"types\")");
    this.options = jsonOptions;
    // No qualifier annotations are passed, so Moshi returns its plain adapter for the type.
    JsonAdapter jsonAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "longName");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(String::cl\u2026ySet(),\n      \"longName\")");
    this.stringAdapter = jsonAdapter;
    jsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.emptySet(), "types");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Types.newP\u2026mptySet(),\n      \"types\")");
    this.listOfStringAdapter = jsonAdapter;
  }

  /**
   * Fields start null and change only when their key is seen; a repeated key overwrites the
   * earlier value, so the last occurrence wins.
   */
  @Override
  public AddressComponent fromJson(JsonReader reader) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String longName = null;
    String shortName = null;
    List<String> types = null;
    while (reader.hasNext()) {
      JsonDataException jsonDataException;
      switch (reader.selectName(this.options)) {
        default:
          continue;
        // selectName returns -1 without consuming an unmatched name, so both the name and its
        // value must be skipped, or the reader would be misaligned for the next key.
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          longName = this.stringAdapter.fromJson(reader);
          // A present key holding JSON null fails at once, and the error names both the Java
          // property and the JSON key.
          if (longName == null) {
            JsonDataException jsonDataException1 = Util.unexpectedNull("longName", "long_name", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException1, "unexpectedNull(\"longName\u2026     \"long_name\", reader)");
            throw jsonDataException1;
          }
          continue;
        case 1:
          shortName = this.stringAdapter.fromJson(reader);
          if (shortName == null) {
            jsonDataException = Util.unexpectedNull("shortName", "short_name", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"shortNam\u2026    \"short_name\", reader)");
            throw jsonDataException;
          }
          continue;
        case 2:
          // Only index 2 leaves the switch; the types value is read just below it.
          break;
      }
      List<String> list = this.listOfStringAdapter.fromJson(reader);
      if (list == null) {
        jsonDataException = Util.unexpectedNull("types_", "types", reader);
        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"types_\",\u2026         \"types\", reader)");
        throw jsonDataException;
      }
      types = list;
    } 
    // The object is closed before the absence checks, which run in declaration order: if long_name
    // and types are both missing, only long_name is reported.
    reader.endObject();
    if (longName == null) {
      JsonDataException jsonDataException = Util.missingProperty("longName", "long_name", reader);
      Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"longName\", \"long_name\", reader)");
      throw jsonDataException;
    } 
    if (shortName == null) {
      JsonDataException jsonDataException = Util.missingProperty("shortName", "short_name", reader);
      Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"shortName\", \"short_name\", reader)");
      throw jsonDataException;
    } 
    if (types == null) {
      JsonDataException jsonDataException = Util.missingProperty("types_", "types", reader);
      Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"types_\", \"types\", reader)");
      throw jsonDataException;
    } 
    return new AddressComponent(longName, shortName, types);
  }

  /**
   * Writes every property, including an empty types list, always in the order long_name,
   * short_name, types.
   */
  @Override
  public void toJson(JsonWriter writer, @Nullable AddressComponent addressComponent) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (addressComponent != null) {
      writer.beginObject();
      writer.name("long_name");
      this.stringAdapter.toJson(writer, addressComponent.getLongName());
      writer.name("short_name");
      this.stringAdapter.toJson(writer, addressComponent.getShortName());
      writer.name("types");
      this.listOfStringAdapter.toJson(writer, addressComponent.getTypes());
      writer.endObject();
      return;
    } 
    // A null value is refused; to write nullable values, callers must wrap this adapter with
    // nullSafe().
    throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // Capacity 38 is the exact result length: 21 for "GeneratedJsonAdapter(", 16 for
    // "AddressComponent" and 1 for ")".
    StringBuilder stringBuilder = new StringBuilder(38);
    stringBuilder.append("GeneratedJsonAdapter(");
    stringBuilder.append("AddressComponent");
    stringBuilder.append(')');
    String str = stringBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).\u2026builderAction).toString()");
    return str;
  }
}
