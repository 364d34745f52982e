/*
 * Converts between an AppEvent and a JSON object with the keys "event", "deeplink_app_id" and
 * "deeplink". fromJson walks the keys, dispatches on their index in the options table and parses
 * each value with a delegate adapter. After the object closes, it demands an event and a deep
 * link, while the referrer may be absent or null. toJson always writes all three keys in a fixed
 * order. The instance holds only the key table and the delegates, set once in the constructor, so
 * the same adapter serves every call.
 */
package eu.syrelio.api.model.referral;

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

public final class AppEventJsonAdapter extends JsonAdapter<AppEvent> {
  /**
   * The indices follow the Options.of order: 0 is "event", 1 is "deeplink_app_id", 2 is
   * "deeplink". The switch cases in fromJson depend on this order.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<ReferralType> referralTypeAdapter;

  /**
   * Both String adapters come from the same lookup. They differ only in how fromJson treats a null
   * result: this one's result is stored unchecked.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Null results from this adapter raise unexpectedNull for "deeplink".
   */
  private final JsonAdapter<String> stringAdapter;

  public AppEventJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("event", "deeplink_app_id",
        "deeplink");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"event\", \"deeplink_app_id\",\n      \"deeplink\")");
    this.options = options;

    JsonAdapter<ReferralType> referralTypeAdapter =
        moshi.adapter(ReferralType.class, SetsKt.emptySet(), "event");
    Intrinsics.checkNotNullExpressionValue(referralTypeAdapter, "moshi.adapter(ReferralTy…ava, emptySet(), \"event\")");
    this.referralTypeAdapter = referralTypeAdapter;

    JsonAdapter<String> nullableStringAdapter =
        moshi.adapter(String.class, SetsKt.emptySet(), "referrer");
    Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl…  emptySet(), \"referrer\")");
    this.nullableStringAdapter = nullableStringAdapter;

    JsonAdapter<String> stringAdapter =
        moshi.adapter(String.class, SetsKt.emptySet(), "deepLink");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…ySet(),\n      \"deepLink\")");
    this.stringAdapter = stringAdapter;
  }

  @Override
  public AppEvent fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Null marks a property that has not been read yet; referrer also stays null when its key is
    // missing.
    ReferralType event = null;
    String referrer = null;
    String deepLink = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // Unknown keys are skipped, name and value together, so extra fields in the payload do not
        // cause a failure.
        case -1: {
          reader.skipName();
          reader.skipValue();
          break;
        }
        case 0: {
          // The enum adapter maps strings such as "APPSTART_NEW_USER" to INSTALL. An explicit null
          // for the key is rejected here.
          event = this.referralTypeAdapter.fromJson(reader);
          if (event == null) {
            JsonDataException _exception = Util.unexpectedNull("event", "event", reader);
            Intrinsics.checkNotNullExpressionValue(_exception, "unexpectedNull(\"event\",\n…         \"event\", reader)");
            throw _exception;
          }
          break;
        }
        case 1: {
          // Both {"deeplink_app_id":null} and an absent key leave referrer null, and neither
          // raises an error.
          referrer = this.nullableStringAdapter.fromJson(reader);
          break;
        }
        case 2: {
          // A repeated key overwrites the earlier value, so the last occurrence is kept.
          deepLink = this.stringAdapter.fromJson(reader);
          if (deepLink == null) {
            JsonDataException _exception = Util.unexpectedNull("deepLink", "deeplink", reader);
            Intrinsics.checkNotNullExpressionValue(_exception, "unexpectedNull(\"deepLink…      \"deeplink\", reader)");
            throw _exception;
          }
          break;
        }
      }
    }
    reader.endObject();
    // Example: {"event":"APPSTART_EXISTING_USER","deeplink":"x"} passes both checks and yields
    // AppEvent(EXISTING, null, "x"), but dropping "deeplink" throws missingProperty("deepLink",
    // "deeplink").
    if (event == null) {
      JsonDataException _exception = Util.missingProperty("event", "event", reader);
      Intrinsics.checkNotNullExpressionValue(_exception, "missingProperty(\"event\", \"event\", reader)");
      throw _exception;
    }
    if (deepLink == null) {
      JsonDataException _exception = Util.missingProperty("deepLink", "deeplink", reader);
      Intrinsics.checkNotNullExpressionValue(_exception, "missingProperty(\"deepLink\", \"deeplink\", reader)");
      throw _exception;
    }
    return new AppEvent(event, referrer, deepLink);
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable AppEvent value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value is refused outright; a nullSafe() wrapper is needed to write JSON null for the
    // whole event.
    if (value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    writer.beginObject();
    writer.name("event");
    this.referralTypeAdapter.toJson(writer, value.getEvent());
    // The referrer key is always written, and its value goes through the nullable adapter even
    // when it is null.
    writer.name("deeplink_app_id");
    this.nullableStringAdapter.toJson(writer, value.getReferrer());
    writer.name("deeplink");
    this.stringAdapter.toJson(writer, value.getDeepLink());
    writer.endObject();
  }

  @Override
  public String toString() {
    String _builderAction;
    // A capacity of 30 is 21 for "GeneratedJsonAdapter(" plus 8 for "AppEvent" plus 1 for ")".
    StringBuilder _builder = new StringBuilder(30);
    _builderAction = _builder.append("GeneratedJsonAdapter(").append("AppEvent").append(')')
        .toString();
    Intrinsics.checkNotNullExpressionValue(_builderAction, "StringBuilder(capacity).…builderAction).toString()");
    return _builderAction;
  }
}
