/*
 * Reads and writes PaymentInstrument as a JSON object with the keys "betrag", "titel" and "icon".
 * fromJson keeps each field in a nullable local while it scans the keys. After the loop it checks
 * that the two required fields arrived, and only then calls the constructor. toJson writes all
 * three keys in a fixed order, using delegate adapters taken from the Moshi instance passed to the
 * constructor.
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

public final class PaymentInstrumentJsonAdapter extends JsonAdapter<PaymentInstrument> {
  private final JsonReader.Options options;

  private final JsonAdapter<Double> doubleAdapter;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<String> nullableStringAdapter;

  public PaymentInstrumentJsonAdapter(Moshi moshi) {
    super();
    this.options = JsonReader.Options.of("betrag", "titel", "icon");
    // The adapter is looked up with the primitive double type, but the value it returns is still
    // boxed, so a missing amount can be tracked as null.
    this.doubleAdapter = moshi.adapter(double.class, SetsKt.emptySet(),
        "amount");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "title");
    this.nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "icon");
  }

  @Override
  public PaymentInstrument fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Every local starts as null, so after the loop a null means that key never appeared.
    Double amount = null;
    String title = null;

    String icon = null;

    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        // amount
        case 0:
          amount = this.doubleAdapter.fromJson(reader);
          if (amount == null) {
            throw Util.unexpectedNull("amount", "betrag", reader);
          }

          break;
        // title
        case 1:
          title = this.stringAdapter.fromJson(reader);
          // Title must not be null. An explicit JSON null fails here, and the error names both the
          // property and its JSON key.
          if (title == null) {
            throw Util.unexpectedNull("title", "titel",
                reader);
          }

          break;
        case 2:
          // Icon is optional, so a JSON null and a missing key both leave it null.
          icon = this.nullableStringAdapter.fromJson(reader);

          break;
        default:
          break;
      }
    }
    reader.endObject();
    // The required-field checks run only after endObject, so a missing key is reported once the
    // whole object has been read.
    if (amount == null) {
      throw Util.missingProperty("amount", "betrag", reader);
    }
    double doubleValue = amount;
    if (title == null) {
      throw Util.missingProperty("title", "titel", reader);
    }
    return new PaymentInstrument(amount=doubleValue, title=title, icon=icon);
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable PaymentInstrument value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("betrag");
    // The primitive amount is boxed to match the delegate's Double type.
    this.doubleAdapter.toJson(writer, Double.valueOf(value_.getAmount()));
    writer.name("titel");
    this.stringAdapter.toJson(writer, value_.getTitle());
    writer.name("icon");
    this.nullableStringAdapter.toJson(writer, value_.getIcon());
    writer.endObject();
  }

  @Override
  public String toString() {
    // 39 is the length of "GeneratedJsonAdapter(PaymentInstrument)": 21 + 17 + 1.
    String build = new StringBuilder(39).append("GeneratedJsonAdapter(").append("PaymentInstrument").append(')').toString();
    Intrinsics.checkNotNullExpressionValue(build, "StringBuilder(capacity).…builderAction).toString()");
    return build;
  }
}
