/*
 * Reads and writes CostCenter as a JSON object with keys id, cost_center, description and active.
 * The constructor resolves, from the Moshi instance, one String adapter shared by all three text
 * fields and one primitive boolean adapter, plus the key options whose order fixes the indices
 * that fromJson switches on. fromJson gathers fields in any order, then checks that all four were
 * seen before constructing. toJson writes them back in a fixed order.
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

public final class CostCenterJsonAdapter extends JsonAdapter<CostCenter> {
   private final Options options;
   private final JsonAdapter<String> stringAdapter;
   private final JsonAdapter<Boolean> booleanAdapter;

   public CostCenterJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // The order here matters: selectName returns 0 for id, 1 for cost_center, 2 for description
      // and 3 for active, matching the cases in fromJson.
      Options jsonOptions = Options.of("id", "cost_center", "description", "active");
      Intrinsics.checkNotNullExpressionValue(jsonOptions, "of(\"id\", \"cost_center\",\n… \"description\", \"active\")");
      this.options = jsonOptions;
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
      this.stringAdapter = adapter;
      adapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "active");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c…ptySet(),\n      \"active\")");
      this.booleanAdapter = adapter;
   }

   @Override
   public CostCenter fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String id = null;
      String costCenter = null;
      String description = null;
      // Locals start as null so that, once the object ends, null means the key never appeared;
      // active is a boxed Boolean for the same reason.
      Boolean active = null;

      while(reader.hasNext()) {
         // A key repeated in the input is read again, and the later value replaces the earlier
         // one.
         switch(reader.selectName(this.options)) {
         // A key not in the options is skipped together with its value, so unknown fields never
         // cause an error.
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            id = this.stringAdapter.fromJson(reader);
            // An explicit JSON null is rejected here rather than treated as missing, and the error
            // names both the Java property and the JSON key.
            if (id == null) {
               JsonDataException exception = Util.unexpectedNull("id", "id", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"id\", reader)");
               throw exception;
            }
            break;
         case 1:
            costCenter = this.stringAdapter.fromJson(reader);
            if (costCenter == null) {
               JsonDataException exception = Util.unexpectedNull("costCenter", "cost_center", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"costCent…   \"cost_center\", reader)");
               throw exception;
            }
            break;
         case 2:
            description = this.stringAdapter.fromJson(reader);
            if (description == null) {
               JsonDataException exception = Util.unexpectedNull("description", "description", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"descript…\", \"description\", reader)");
               throw exception;
            }
            break;
         case 3:
            active = this.booleanAdapter.fromJson(reader);
            if (active == null) {
               JsonDataException exception = Util.unexpectedNull("active", "active", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"active\",…        \"active\", reader)");
               throw exception;
            }
         }
      }

      // Missing keys are checked only after the whole object is consumed, in the order id,
      // cost_center, description, active, so the error names the first absent one; for example an
      // object with only active set reports id.
      reader.endObject();
      if (id == null) {
         JsonDataException exception = Util.missingProperty("id", "id", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"id\", reader)");
         throw exception;
      } else if (costCenter == null) {
         JsonDataException exception = Util.missingProperty("costCenter", "cost_center", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"costCen…\", \"cost_center\", reader)");
         throw exception;
      } else if (description == null) {
         JsonDataException exception = Util.missingProperty("description", "description", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"descrip…ion\",\n            reader)");
         throw exception;
      } else if (active == null) {
         JsonDataException exception = Util.missingProperty("active", "active", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"active\", \"active\", reader)");
         throw exception;
      } else {
         return new CostCenter(id, costCenter, description, active.booleanValue());
      }
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable CostCenter value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value throws instead of writing JSON null; wrapping this adapter with nullSafe()
      // handles nulls before this method is reached.
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("id");
         this.stringAdapter.toJson(writer, value.getId());
         writer.name("cost_center");
         this.stringAdapter.toJson(writer, value.getCostCenter());
         writer.name("description");
         this.stringAdapter.toJson(writer, value.getDescription());
         writer.name("active");
         this.booleanAdapter.toJson(writer, value.getActive());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // The capacity 32 is the exact length of the result: 21 characters for the prefix, 10 for
      // the class name and 1 for the closing parenthesis.
      String result = (new StringBuilder(32)).append("GeneratedJsonAdapter(").append("CostCenter").append(')').toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
