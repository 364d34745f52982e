/*
 * Converts between an AmazonLoginRequest and a JSON object with the keys "customer_id", "token"
 * and "email". fromJson matches each key by its index in the options table, reads the value with
 * one shared String adapter and keeps the last value seen for each key. After the object closes,
 * all three values must be present. toJson writes the three keys in a fixed order. An explicit
 * JSON null for any key fails at once, and an absent key fails after the object has been read.
 */
package eu.syrelio.api.model.signup;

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

public final class AmazonLoginRequestJsonAdapter extends JsonAdapter<AmazonLoginRequest> {
  /**
   * The indices follow the Options.of order: 0 is "customer_id", 1 is "token", 2 is "email".
   */
  private final JsonReader.Options options;

  /**
   * A single String adapter serves all three properties because they share one type. The name
   * "customerId" passed in the constructor belongs to the first of them.
   */
  private final JsonAdapter<String> stringAdapter;

  public AmazonLoginRequestJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("customer_id", "token",
        "email");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"customer_id\", \"token\", \"email\")");
    this.options = options;

    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "customerId");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…et(),\n      \"customerId\")");
    this.stringAdapter = stringAdapter;
  }

  @Override
  public AmazonLoginRequest fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String customerId = null;
    String token = null;
    String email = null;
    // Keys may arrive in any order; only their index in the options table decides which local they
    // fill.
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // Unknown keys are skipped, name and value together, instead of failing the read.
        case -1: {
          reader.skipName();
          reader.skipValue();
          break;
        }
        case 0: {
          // Example: {"customer_id":null} throws unexpectedNull naming the property "customerId"
          // and the key "customer_id".
          customerId = this.stringAdapter.fromJson(reader);
          if (customerId == null) {
            JsonDataException _exception = Util.unexpectedNull("customerId", "customer_id", reader);
            Intrinsics.checkNotNullExpressionValue(_exception, "unexpectedNull(\"customer…   \"customer_id\", reader)");
            throw _exception;
          }
          break;
        }
        case 1: {
          token = this.stringAdapter.fromJson(reader);
          if (token == null) {
            JsonDataException _exception = Util.unexpectedNull("token", "token", reader);
            Intrinsics.checkNotNullExpressionValue(_exception, "unexpectedNull(\"token\", …ken\",\n            reader)");
            throw _exception;
          }
          break;
        }
        case 2: {
          email = this.stringAdapter.fromJson(reader);
          if (email == null) {
            JsonDataException _exception = Util.unexpectedNull("email", "email", reader);
            Intrinsics.checkNotNullExpressionValue(_exception, "unexpectedNull(\"email\", …ail\",\n            reader)");
            throw _exception;
          }
          break;
        }
      }
    }
    // The object must be fully consumed before absence can be judged, so the missing-property
    // checks follow endObject.
    reader.endObject();
    // The checks run in field order, so {"email":"a"} reports customerId as missing, not token.
    if (customerId == null) {
      JsonDataException _exception = Util.missingProperty("customerId", "customer_id", reader);
      Intrinsics.checkNotNullExpressionValue(_exception, "missingProperty(\"custome…\", \"customer_id\", reader)");
      throw _exception;
    }
    if (token == null) {
      JsonDataException _exception = Util.missingProperty("token", "token", reader);
      Intrinsics.checkNotNullExpressionValue(_exception, "missingProperty(\"token\", \"token\", reader)");
      throw _exception;
    }
    if (email == null) {
      JsonDataException _exception = Util.missingProperty("email", "email", reader);
      Intrinsics.checkNotNullExpressionValue(_exception, "missingProperty(\"email\", \"email\", reader)");
      throw _exception;
    }
    return new AmazonLoginRequest(customerId, token, email);
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable AmazonLoginRequest value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value is refused outright; a nullSafe() wrapper is needed to write JSON null for the
    // whole request.
    if (value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // The keys are written as customer_id, token, email, the same names fromJson accepts, so
    // output from toJson reads back into an equal object.
    writer.beginObject();
    writer.name("customer_id");
    this.stringAdapter.toJson(writer, value.getCustomerId());

    writer.name("token");
    this.stringAdapter.toJson(writer, value.getToken());

    writer.name("email");
    this.stringAdapter.toJson(writer, value.getEmail());

    writer.endObject();
  }

  @Override
  public String toString() {
    String _builderAction;
    // A capacity of 40 is 21 for "GeneratedJsonAdapter(" plus 18 for "AmazonLoginRequest" plus 1
    // for ")".
    StringBuilder _builder = new StringBuilder(40);
    _builderAction = _builder.append("GeneratedJsonAdapter(").append("AmazonLoginRequest")
        .append(')').toString();
    Intrinsics.checkNotNullExpressionValue(_builderAction, "StringBuilder(capacity).…builderAction).toString()");
    return _builderAction;
  }
}
