/*
 * Converts between a TransactionDetail and a JSON object whose keys are "status" and "text". The
 * constructor builds a key table and fetches two delegate adapters from the Moshi instance.
 * fromJson matches each key against that table and hands the value to the matching delegate. Once
 * the object is closed, it checks that both values were seen before building the result. toJson
 * writes both keys in a fixed order from the getters. Both properties are required, and an
 * explicit JSON null is rejected as well as an absent key.
 */
package eu.syrelio.api.model.payment.process;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class TransactionDetailJsonAdapter extends JsonAdapter<TransactionDetail> {
  /**
   * The position of each name in Options.of sets the index that selectName returns, so "status" is
   * case 0 and "text" is case 1. Reordering the names means reordering the switch in fromJson too.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<TransactionDetailStatus> transactionDetailStatusAdapter;

  private final JsonAdapter<String> stringAdapter;

  public TransactionDetailJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("status", "text");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"status\", \"text\")");
    this.options = options;

    // The empty annotation set asks Moshi for the adapter of the plain enum type, with no
    // qualifier.
    JsonAdapter<TransactionDetailStatus> transactionDetailStatusAdapter =
        moshi.adapter(TransactionDetailStatus.class, SetsKt.emptySet(), "status");
    Intrinsics.checkNotNullExpressionValue(transactionDetailStatusAdapter, "moshi.adapter(Transactio…va, emptySet(), \"status\")");
    this.transactionDetailStatusAdapter = transactionDetailStatusAdapter;

    // This is requested under the property name "statusText", while the JSON key is "text";
    // options index 1 links the two.
    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "statusText");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…et(),\n      \"statusText\")");
    this.stringAdapter = stringAdapter;
  }

  @Override
  public TransactionDetail fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    // The two locals below start as null, meaning "not seen yet", and the checks after endObject
    // rely on that.
    reader.beginObject();
    TransactionDetailStatus status = null;
    String statusText = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // An unknown key gives -1. Skipping both its name and its value lets extra fields in the
        // payload pass without failing.
        case -1: {
          reader.skipName();
          reader.skipValue();
          break;
        }
        case 0: {
          // A repeated key overwrites the earlier value, so the last occurrence wins.
          status = this.transactionDetailStatusAdapter.fromJson(reader);
          // This catches an explicit {"status":null}. An absent key is reported later as
          // missingProperty instead.
          if (status == null) {
            JsonDataException _exception = Util.unexpectedNull("status", "status", reader);
            Intrinsics.checkNotNullExpressionValue(_exception, "unexpectedNull(\"status\", \"status\", reader)");
            throw _exception;
          }
          break;
        }
        case 1: {
          statusText = this.stringAdapter.fromJson(reader);
          if (statusText == null) {
            JsonDataException _exception = Util.unexpectedNull("statusText", "text", reader);
            Intrinsics.checkNotNullExpressionValue(_exception, "unexpectedNull(\"statusTe…          \"text\", reader)");
            throw _exception;
          }
          break;
        }
      }
    }
    // Absence can only be known after the whole object has been read, so the missing-property
    // checks come after this.
    reader.endObject();
    // For example, {"text":"x"} ends the loop with status still null and throws missingProperty
    // for property "status", key "status".
    if (status == null) {
      JsonDataException _exception = Util.missingProperty("status", "status", reader);
      Intrinsics.checkNotNullExpressionValue(_exception, "missingProperty(\"status\", \"status\", reader)");
      throw _exception;
    }
    // Errors name both the property "statusText" and the JSON key "text", because the two differ.
    if (statusText == null) {
      JsonDataException _exception = Util.missingProperty("statusText", "text", reader);
      Intrinsics.checkNotNullExpressionValue(_exception, "missingProperty(\"statusText\", \"text\", reader)");
      throw _exception;
    }
    return new TransactionDetail(status, statusText);
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable TransactionDetail value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value is refused outright; a nullSafe() wrapper is needed to write JSON null for the
    // whole object.
    if (value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // Keys are written in a fixed order, "status" then "text", whatever order they were read in.
    writer.beginObject();
    writer.name("status");
    this.transactionDetailStatusAdapter.toJson(writer, value.getStatus());
    writer.name("text");
    this.stringAdapter.toJson(writer, value.getStatusText());
    writer.endObject();
  }

  @Override
  public String toString() {
    String _builderAction;
    // A capacity of 39 is exactly 21 for "GeneratedJsonAdapter(" plus 17 for "TransactionDetail"
    // plus 1 for ")", so the builder never grows.
    StringBuilder _builder = new StringBuilder(39);
    _builderAction = _builder.append("GeneratedJsonAdapter(").append("TransactionDetail")
        .append(')').toString();
    Intrinsics.checkNotNullExpressionValue(_builderAction, "StringBuilder(capacity).…builderAction).toString()");
    return _builderAction;
  }
}
