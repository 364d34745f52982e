/*
 * Parses and writes GoogleGeoCodeResponse as a JSON object with results and status keys. The
 * results value goes to a List<GoogleGeoCodeResult> adapter that Moshi builds from
 * Types.newParameterizedType, and that adapter reaches each element's adapter, so one fromJson
 * call parses the whole reply tree. Keys may come in any order and unknown keys are skipped. Both
 * properties must be present and non-null, or JsonDataException is thrown.
 */
package eu.syrelio.maps.api;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class GoogleGeoCodeResponseJsonAdapter extends JsonAdapter<GoogleGeoCodeResponse> {
  /**
   * Index 0 is results and 1 is status, matching the switch cases in fromJson.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<List<GoogleGeoCodeResult>> listOfGoogleGeoCodeResultAdapter;

  private final JsonAdapter<String> stringAdapter;

  public GoogleGeoCodeResponseJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options jsonOptions = JsonReader.Options.of("results", "status");
    Intrinsics.checkNotNullExpressionValue(jsonOptions, "of(\"results\", \"status\")");
    this.options = jsonOptions;
    // newParameterizedType builds the runtime type List<GoogleGeoCodeResult>, because List.class
    // alone carries no element type for Moshi to resolve.
    JsonAdapter jsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, GoogleGeoCodeResult.class), SetsKt.emptySet(), "results");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Types.newP\u2026   emptySet(), \"results\")");
    this.listOfGoogleGeoCodeResultAdapter = jsonAdapter;
    jsonAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "status");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"status\")");
    this.stringAdapter = jsonAdapter;
  }

  /**
   * Reads the object in one pass; for each key the last occurrence wins, and keys never seen keep
   * their null start value.
   */
  @Override
  public GoogleGeoCodeResponse fromJson(JsonReader reader) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    List<GoogleGeoCodeResult> results = null;
    String status = null;
    while (reader.hasNext()) {
      JsonDataException jsonDataException;
      switch (reader.selectName(this.options)) {
        default:
          continue;
        // selectName does not consume an unmatched name, so skipName and skipValue together drop
        // the whole entry.
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          results = this.listOfGoogleGeoCodeResultAdapter.fromJson(reader);
          // A JSON null for results fails here; an empty array [] passes and gives an empty list.
          if (results == null) {
            jsonDataException = Util.unexpectedNull("results", "results", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"results\", \"results\", reader)");
            throw jsonDataException;
          }
          continue;
        case 1:
          // Index 1 breaks out of the switch to read status below it.
          break;
      } 
      status = this.stringAdapter.fromJson(reader);
      if (status == null) {
        jsonDataException = Util.unexpectedNull("status", "status", reader);
        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"status\",\u2026        \"status\", reader)");
        throw jsonDataException;
      } 
    } 
    reader.endObject();
    // Missing results is checked first, so a body lacking both keys reports results.
    if (results == null) {
      JsonDataException jsonDataException = Util.missingProperty("results", "results", reader);
      Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"results\", \"results\", reader)");
      throw jsonDataException;
    } 
    // With results present, a non-null status produces the response; otherwise status is reported
    // missing, so {"results": []} alone throws here.
    if (status != null)
      return new GoogleGeoCodeResponse(results, status); 
    JsonDataException jsonDataException1 = Util.missingProperty("status", "status", reader);
    Intrinsics.checkNotNullExpressionValue(jsonDataException1, "missingProperty(\"status\", \"status\", reader)");
    throw jsonDataException1;
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable GoogleGeoCodeResponse googleGeoCodeResponse) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // Writes results before status, whatever order they were read in.
    if (googleGeoCodeResponse != null) {
      writer.beginObject();
      writer.name("results");
      this.listOfGoogleGeoCodeResultAdapter.toJson(writer, googleGeoCodeResponse.getResults());
      writer.name("status");
      this.stringAdapter.toJson(writer, googleGeoCodeResponse.getStatus());
      writer.endObject();
      return;
    } 
    // Null responses are refused; wrapping with nullSafe() is needed to write them.
    throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 43 = 21 for the prefix, 21 for "GoogleGeoCodeResponse" and 1 for ")".
    StringBuilder stringBuilder = new StringBuilder(43);
    stringBuilder.append("GeneratedJsonAdapter(");
    stringBuilder.append("GoogleGeoCodeResponse");
    stringBuilder.append(')');
    String str = stringBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).\u2026builderAction).toString()");
    return str;
  }
}
