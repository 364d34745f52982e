/*
 * Converts InputFieldValue to and from a JSON object with two required string keys, "id" and
 * "wert", which share one String adapter. Reading rejects a key whose value is JSON null as soon
 * as it is read. After the object closes, it rejects any key that never appeared, so a returned
 * object always has both strings set. Writing emits both keys in that order.
 */
package eu.syrelio.api.model;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class InputFieldValueJsonAdapter extends JsonAdapter<InputFieldValue> {
   private final JsonAdapter<String> stringAdapter;
   private final JsonReader.Options options;

   public InputFieldValueJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options names = JsonReader.Options.of("id", "wert");
      Intrinsics.checkNotNullExpressionValue(names, "of(\"id\", \"wert\")");
      this.options = names;
      // The adapter is fetched once and reused for both keys. The last argument is only the
      // property name used in error reports.
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
      this.stringAdapter = adapter;
   }

   @Override
   public InputFieldValue fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String iD = null;
      String value__ = null;

      while(reader.hasNext()) {
         // Duplicate keys are accepted, and the last value read wins.
         switch (reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               iD = (String)this.stringAdapter.fromJson(reader);
               // A JSON null fails at once, with an error naming both the property and its JSON
               // key, instead of being treated as an absent key.
               if (iD == null) {
                  JsonDataException e = Util.unexpectedNull("id", "id", reader);
                  Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"id\", \"id\", reader)");
                  throw e;
               }
               break;
            case 1:
               value__ = (String)this.stringAdapter.fromJson(reader);
               if (value__ == null) {
                  JsonDataException e = Util.unexpectedNull("value__", "wert", reader);
                  Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"value__\"…          \"wert\", reader)");
                  throw e;
               }
         }
      }

      reader.endObject();
      // Missing keys are checked in order, so when both are absent the error names id only.
      if (iD == null) {
         JsonDataException e = Util.missingProperty("id", "id", reader);
         Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"id\", \"id\", reader)");
         throw e;
      } else if (value__ == null) {
         JsonDataException e = Util.missingProperty("value__", "wert", reader);
         Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"value__\", \"wert\", reader)");
         throw e;
      } else {
         return new InputFieldValue(iD, value__);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @org.jetbrains.annotations.Nullable InputFieldValue value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value is rejected instead of being written as JSON null.
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }

      writer.beginObject();
      writer.name("id");
      this.stringAdapter.toJson(writer, value.getId());
      writer.name("wert");
      this.stringAdapter.toJson(writer, value.getValue());
      writer.endObject();
   }

   @Override
   public String toString() {
      // 37 is the exact result length: the 21-character prefix, the 15-character type name and the
      // closing parenthesis.
      StringBuilder builder = new StringBuilder(37);
      builder.append("GeneratedJsonAdapter(");
      builder.append("InputFieldValue");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
