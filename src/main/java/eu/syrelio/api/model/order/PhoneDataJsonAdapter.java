/*
 * Maps PhoneData to a JSON object with the keys "anzeige" and "nummer", and back. One string
 * adapter from Moshi serves both fields. fromJson reads the keys in any order and skips unknown
 * ones. It builds the value only after confirming that both strings were present and not null.
 * toJson always writes both keys, title first.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class PhoneDataJsonAdapter extends JsonAdapter<PhoneData> {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  public PhoneDataJsonAdapter(Moshi moshi) {
    super();
    // Index 0 selects "anzeige" (title) and index 1 selects "nummer" (number). Any other key
    // returns -1.
    this.options = JsonReader.Options.of("anzeige", "nummer");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "title");
  }

  @Override
  public PhoneData fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String title = null;

    String number = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        // title
        case 0:
          title = this.stringAdapter.fromJson(reader);
          // An explicit null is rejected at once, which tells it apart from a missing key; a
          // missing key fails after the loop through missingProperty.
          if (title == null) {
            throw Util.unexpectedNull("title", "anzeige",
                reader);
          }
          break;
        // number
        case 1:
          // A repeated "nummer" key replaces the earlier value.
          number = this.stringAdapter.fromJson(reader);
          if (number == null) {
            throw Util.unexpectedNull("number", "nummer", reader);
          }

          break;
        default:
          break;
      }
    }
    reader.endObject();
    if (title == null) {
      throw Util.missingProperty("title", "anzeige", reader);
    }
    if (number == null) {
      throw Util.missingProperty("number", "nummer", reader);
    }
    return new PhoneData(title, number);
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable PhoneData value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null) {
      // Null values are refused here. Wrapping this adapter with nullSafe() writes JSON null
      // instead.
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("anzeige");
    this.stringAdapter.toJson(writer, value_.getTitle());
    writer.name("nummer");
    this.stringAdapter.toJson(writer, value_.getNumber());
    writer.endObject();
  }

  @Override
  public String toString() {
    // 31 is the length of "GeneratedJsonAdapter(PhoneData)": 21 + 9 + 1.
    String build = new StringBuilder(31).append("GeneratedJsonAdapter(").append("PhoneData").append(')').toString();
    Intrinsics.checkNotNullExpressionValue(build, "StringBuilder(capacity).…builderAction).toString()");
    return build;
  }
}
