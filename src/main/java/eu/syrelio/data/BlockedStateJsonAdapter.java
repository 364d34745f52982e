/*
 * Converts BlockedState to and from a JSON object with the keys backendError and timestamp, using
 * a Moshi adapter for each field that the constructor obtains once. Reading matches each key
 * against a prebuilt options table and skips unknown keys. backendError may be absent or null, but
 * a null or missing timestamp throws a JsonDataException. Writing rejects a null BlockedState and
 * otherwise writes backendError followed by timestamp.
 */
package eu.syrelio.data;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.BackendError;

import java.io.IOException;
import java.time.Instant;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class BlockedStateJsonAdapter extends JsonAdapter<BlockedState> {
  /**
   * selectName returns index 0 for backendError and 1 for timestamp, so the cases in fromJson
   * depend on this order.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<BackendError> nullableBackendErrorAdapter;

  private final JsonAdapter<Instant> instantAdapter;

  public BlockedStateJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options of = JsonReader.Options.of("backendError", "timestamp");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"backendError\", \"timestamp\")");
    this.options = of;
    // The empty set means no qualifier annotations; the third argument is the field name Moshi
    // uses in its error messages.
    JsonAdapter<BackendError> adapter = moshi.adapter(BackendError.class, SetsKt.emptySet(), "backendError");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(BackendErr\u2026ptySet(), \"backendError\")");
    this.nullableBackendErrorAdapter = adapter;
    JsonAdapter<Instant> adapter2 = moshi.adapter(Instant.class, SetsKt.emptySet(), "timestamp");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Instant::c\u2026Set(),\n      \"timestamp\")");
    this.instantAdapter = adapter2;
  }

  @Override
  public BlockedState fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Both fields start as null so that a key missing from the JSON can be detected after the
    // loop; for example, an object with only a timestamp yields a state whose backendError is
    // null.
    BackendError backendError = null;
    Instant timestamp = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // -1 marks a key that is not in the options table; its name and value are skipped, so an
        // extra key such as "other": 1 is ignored.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          backendError = this.nullableBackendErrorAdapter.fromJson(reader);
          break;
        case 1:
          timestamp = this.instantAdapter.fromJson(reader);
          // An explicit "timestamp": null fails here with an unexpected-null error, while a
          // missing key fails after the loop with a missing-property error.
          if (timestamp == null) {
            JsonDataException exception = Util.unexpectedNull("timestamp", "timestamp", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"timestam\u2026     \"timestamp\", reader)");
            throw exception;
          }
          break;
        default:
          break;
      }
    }
    // Consumes the closing brace, leaving the reader positioned after this object for the caller.
    reader.endObject();
    if (timestamp == null) {
      JsonDataException exception = Util.missingProperty("timestamp", "timestamp", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"timestamp\", \"timestamp\", reader)");
      throw exception;
    }
    return new BlockedState(backendError, timestamp);
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable BlockedState value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // Null is refused here; a caller that needs a JSON null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("backendError");
    this.nullableBackendErrorAdapter.toJson(writer, value_.getBackendError());
    writer.name("timestamp");
    this.instantAdapter.toJson(writer, value_.getTimestamp());
    writer.endObject();
  }

  @Override
  public String toString() {
    // Builds a fixed label that names BlockedState.
    StringBuilder stringBuilder = new StringBuilder(34);
    stringBuilder.append("GeneratedJsonAdapter(");
    stringBuilder.append("BlockedState");
    stringBuilder.append(')');
    String str = stringBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).\u2026builderAction).toString()");
    return str;
  }
}
