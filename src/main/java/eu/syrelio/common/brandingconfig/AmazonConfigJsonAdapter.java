/*
 * Moshi adapter that reads and writes AmazonConfig as a JSON object with a single field, mode.
 * Reading matches each name against a prebuilt option list, keeps the value for mode, and skips
 * every other name along with its value. When mode is absent, the config is built with a null
 * mode. Writing emits mode through the same string adapter.
 */
package eu.syrelio.common.brandingconfig;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public final class AmazonConfigJsonAdapter extends JsonAdapter<AmazonConfig> {
  private final JsonReader.Options options;
  private final JsonAdapter<String> nullableStringAdapter;

  public AmazonConfigJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options selectOptions = JsonReader.Options.of("mode");
    Intrinsics.checkNotNullExpressionValue(selectOptions, "of(\"mode\")");
    this.options = selectOptions;
    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "mode");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026      emptySet(), \"mode\")");
    this.nullableStringAdapter = stringAdapter;
  }

  @Override
  public AmazonConfig fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String str = null;
    while (reader.hasNext()) {
      // selectName returns the index of the matching option, 0 for mode, or -1 for any other name,
      // which is then skipped together with its value so that unknown fields are ignored.
      int index = reader.selectName(options);
      if (index != -1) {
        // A repeated mode key overwrites the earlier one, so the last value wins.
        if (index == 0) str = this.nullableStringAdapter.fromJson(reader);

      } else {
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    return new AmazonConfig(str);
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable AmazonConfig value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    } else {
      writer.beginObject();
      writer.name("mode");
      this.nullableStringAdapter.toJson(writer, value_.getMode());
      writer.endObject();
    }
  }

  @Override
  public String toString() {
    // This is only the initial builder capacity; the builder grows if the text is longer.
    int i = 34;
    StringBuilder sb = new StringBuilder(i);
    sb.append("GeneratedJsonAdapter(");
    sb.append("AmazonConfig");
    sb.append(')');
    String sb2 = sb.toString();
    Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb2;
  }

}
