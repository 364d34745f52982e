/*
 * Converts CostCenterSelection to and from a JSON object with keys id and name, using one String
 * adapter resolved from Moshi for both. fromJson accepts the keys in any order and ignores unknown
 * ones. It fails at once on an explicit null, but fails on an absent key only after the object
 * ends. toJson always writes both keys in the same order.
 */
package eu.syrelio.api.model.business;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.internal.Util;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class CostCenterSelectionJsonAdapter extends JsonAdapter<CostCenterSelection> {
   private final Options options;
   private final JsonAdapter<String> stringAdapter;

   public CostCenterSelectionJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // The option order sets what selectName returns: 0 for id, 1 for name and -1 for anything
      // else.
      Options jsonOptions = Options.of("id", "name");
      Intrinsics.checkNotNullExpressionValue(jsonOptions, "of(\"id\", \"name\")");
      this.options = jsonOptions;
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
      this.stringAdapter = adapter;
   }

   @Override
   public CostCenterSelection fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String id = null;
      String name = null;

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
         // An unmatched key is consumed with skipName and its value with skipValue, leaving the
         // reader at the next key.
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            id = this.stringAdapter.fromJson(reader);
            // Only a JSON null lands here; an absent key leaves id null and is caught after
            // endObject instead, giving a missing-property error rather than an unexpected-null
            // one.
            if (id == null) {
               JsonDataException exception = Util.unexpectedNull("id", "id", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"id\", reader)");
               throw exception;
            }
            break;
         case 1:
            name = this.stringAdapter.fromJson(reader);
            if (name == null) {
               JsonDataException exception = Util.unexpectedNull("name", "name", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"name\", \"name\",\n            reader)");
               throw exception;
            }
         }
      }

      reader.endObject();
      // id is checked before name, so an empty object {} reports id as missing.
      if (id == null) {
         JsonDataException exception = Util.missingProperty("id", "id", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"id\", reader)");
         throw exception;
      } else if (name == null) {
         JsonDataException exception = Util.missingProperty("name", "name", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"name\", \"name\", reader)");
         throw exception;
      } else {
         return new CostCenterSelection(id, name);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable CostCenterSelection value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // Null is refused here; to allow it, wrap the adapter with nullSafe().
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("id");
         this.stringAdapter.toJson(writer, value.getId());
         writer.name("name");
         this.stringAdapter.toJson(writer, value.getName());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // 41 is the exact length of the result: 21 for the prefix, 19 for the class name and 1 for
      // the parenthesis.
      String result = (new StringBuilder(41)).append("GeneratedJsonAdapter(").append("CostCenterSelection").append(')').toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
