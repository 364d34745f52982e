package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

/**
 * One string adapter serves both fields since neither allows null.
 */
public final class PhoneDataJsonAdapter extends JsonAdapter<PhoneData> {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  public PhoneDataJsonAdapter(Moshi moshi) {
    super();
    // Index 0 is "anzeige" (title), 1 is "nummer" (number).
    this.options = JsonReader.Options.of("anzeige", "nummer");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.b(), "title");
  }

  @Override
  public PhoneData fromJson(JsonReader reader) {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.d();
    String title = null;

    String number = null;
    while (reader.i()) {
      switch (reader.A(this.options)) {
        case -1:
          reader.N();
          reader.O();
          continue;
        // title
        case 0:
          title = this.stringAdapter.fromJson(reader);
          // An explicit null for either key throws immediately; a missing key throws after the
          // object ends.
          if (title == null) {
            throw Util.x("title", "anzeige",
                reader);
          }
          break;
        // number
        case 1:
          number = this.stringAdapter.fromJson(reader);
          if (number == null) {
            throw Util.x("number", "nummer", reader);
          }

          break;
        default:
          break;
      }
    }
    reader.g();
    // Title is checked before number, so when both are missing the error names the title.
    if (title == null) {
      throw Util.o("title", "anzeige", reader);
    }
    if (number == null) {
      throw Util.o("number", "nummer", reader);
    }
    return new PhoneData(title, number);
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable PhoneData value_) {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.f();
    writer.p("anzeige");
    this.stringAdapter.toJson(writer, value_.getTitle());
    writer.p("nummer");
    this.stringAdapter.toJson(writer, value_.getNumber());
    writer.k();
  }

  @Override
  public String toString() {
    String build = new StringBuilder(31).append("GeneratedJsonAdapter(").append("PhoneData").append(')').toString();
    Intrinsics.checkNotNullExpressionValue(build, "StringBuilder(capacity).…builderAction).toString()");
    return build;
  }
}
