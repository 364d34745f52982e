/*
 * Moshi adapter that converts ProductCondition to and from a JSON object with the keys text and
 * registrierungs_status. The constructor gets one adapter for each field from the given Moshi once
 * and reuses them on every call. fromJson skips unknown keys and accepts a missing or null text,
 * but fails when the status is null or absent. toJson rejects a null condition and always writes
 * both keys.
 */
package eu.syrelio.api.model.order;

import org.jetbrains.annotations.Nullable;
import java.io.IOException;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonDataException;

import com.squareup.moshi.internal.Util;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class ProductConditionJsonAdapter extends JsonAdapter<ProductCondition> {
  /**
   * Key table for selectName: index 0 is text and index 1 is registrierungs_status.
   */
  private final JsonReader.Options options;
  private final JsonAdapter<String> nullableStringAdapter;
  private final JsonAdapter<UserStatus> userStatusAdapter;

  public ProductConditionJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("text", "registrierungs_status");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"text\", \"registrierungs_status\")");
    this.options = options;
    JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "text");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…      emptySet(), \"text\")");
    this.nullableStringAdapter = stringAdapter;
    JsonAdapter statusAdapter = moshi.adapter(UserStatus.class, SetsKt.emptySet(), "requiredStatus");
    Intrinsics.checkNotNullExpressionValue(statusAdapter, "moshi.adapter(UserStatus…ySet(), \"requiredStatus\")");
    this.userStatusAdapter = statusAdapter;
  }

  @Override
  public ProductCondition fromJson(JsonReader jsonReader) throws IOException {
    Intrinsics.checkNotNullParameter(jsonReader, "reader");
    jsonReader.beginObject();
    String text = null;
    UserStatus userStatus = null;
    while (jsonReader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other name, whose value is
      // then skipped so unknown keys do not stop parsing. A repeated key is read again, and the
      // last value wins.
      int index = jsonReader.selectName(this.options);
      if (index == -1) {
        jsonReader.skipName();
        jsonReader.skipValue();
      } else if (index == 0) {
        text = this.nullableStringAdapter.fromJson(jsonReader);
      } else if (index == 1) {
        userStatus = this.userStatusAdapter.fromJson(jsonReader);
        // An explicit null status fails at once, with an error that names both the field and the
        // JSON key.
        if (userStatus == null) {
          JsonDataException exception = Util.unexpectedNull("requiredStatus", "registrierungs_status", jsonReader);
          Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"required…rierungs_status\", reader)");
          throw exception;
        }
      }
    }
    jsonReader.endObject();
    // Reaching the end without a status means the key was absent, reported as a missing property;
    // text alone is never required.
    if (userStatus != null) {
      return new ProductCondition(text, userStatus);
    }
    JsonDataException exception = Util.missingProperty("requiredStatus", "registrierungs_status", jsonReader);
    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"require…rierungs_status\", reader)");
    throw exception;
  }

  @Override
  public void toJson(JsonWriter jsonWriter, @Nullable ProductCondition productCondition) throws IOException {
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");
    Objects.requireNonNull(productCondition, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    jsonWriter.beginObject();
    // Both keys are written every time, text first and then status, and text is written even when
    // it is null.
    jsonWriter.name("text");
    this.nullableStringAdapter.toJson(jsonWriter, productCondition.getText());
    jsonWriter.name("registrierungs_status");
    this.userStatusAdapter.toJson(jsonWriter, productCondition.getRequiredStatus());
    jsonWriter.endObject();
  }

  public String toString() {
    StringBuilder sb = new StringBuilder(38);
    sb.append("GeneratedJsonAdapter(");
    sb.append("ProductCondition");
    sb.append(')');
    String result = sb.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
    return result;
  }
}
