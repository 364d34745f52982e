/*
 * Converts PaymentInput to and from a JSON object. The key "anzeigetext" holds the optional text
 * and "feldliste" holds the required list of InputField values. The constructor asks the Moshi
 * instance for one delegate adapter per field. fromJson and toJson then send each key through its
 * delegate, so the format of each InputField element is set by the adapter Moshi supplies for that
 * type.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class PaymentInputJsonAdapter extends JsonAdapter<PaymentInput> {
  private final JsonReader.Options options;

  private final JsonAdapter<String> nullableStringAdapter;

  private final JsonAdapter<List<InputField>> listOfInputFieldAdapter;

  public PaymentInputJsonAdapter(Moshi moshi) {
    super();
    // The option order fixes the indexes that selectName returns: 0 for "anzeigetext", 1 for
    // "feldliste", and -1 for any other key.
    this.options = JsonReader.Options.of("anzeigetext", "feldliste");
    this.nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "text");
    this.listOfInputFieldAdapter = moshi.adapter(Types.newParameterizedType(List.class, InputField.class), SetsKt.emptySet(),
        "fieldList");
  }

  @Override
  public PaymentInput fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String text = null;


    List<InputField> fieldList = null;

    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // An unknown key is skipped together with its value, so extra JSON fields do not make
        // parsing fail.
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        // text
        case 0:
          text = this.nullableStringAdapter.fromJson(reader);
          continue;
        // fieldList
        case 1:
          // A repeated key overwrites the earlier value. An explicit JSON null is rejected here at
          // once, while a missing key is caught after the loop by missingProperty.
          fieldList = this.listOfInputFieldAdapter.fromJson(reader);
          if (fieldList == null) {
            throw Util.unexpectedNull("fieldList", "feldliste", reader);
          }

          break;
        default:
          break;
      }
    }
    reader.endObject();
    if (fieldList == null) {
      throw Util.missingProperty("fieldList", "feldliste", reader);
    }
    return new PaymentInput(text, fieldList);
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable PaymentInput value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("anzeigetext");
    this.nullableStringAdapter.toJson(writer, value_.getText());
    writer.name("feldliste");
    this.listOfInputFieldAdapter.toJson(writer, value_.getFieldList());
    writer.endObject();
  }

  @Override
  public String toString() {
    // The capacity of 34 is exactly the length of "GeneratedJsonAdapter(PaymentInput)": 21 + 12 +
    // 1.
    String build = new StringBuilder(34).append("GeneratedJsonAdapter(").append("PaymentInput").append(')').toString();
    Intrinsics.checkNotNullExpressionValue(build, "StringBuilder(capacity).…builderAction).toString()");
    return build;
  }
}
