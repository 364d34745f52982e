/*
 * Converts OptionPaymentValue to and from a JSON object whose one recognised key is
 * "paymentmethod_id", using Moshi. fromJson scans the object, keeps that value, skips all other
 * keys and then requires the value to have been present and non-null. toJson writes the value back
 * under the same key. The key options and String adapter are built once in the constructor and
 * shared by every call.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class OptionPaymentValueJsonAdapter extends JsonAdapter<OptionPaymentValue> {
   private final JsonReader.Options options;
   private final JsonAdapter<String> stringAdapter;

   public OptionPaymentValueJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // selectName returns 0 for "paymentmethod_id" and -1 for any other key.
      JsonReader.Options options = JsonReader.Options.of(new String[]{"paymentmethod_id"});
      Intrinsics.checkNotNullExpressionValue(options, "of(\"paymentmethod_id\")");
      this.options = options;
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "paymentMethodID");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…\n      \"paymentMethodID\")");
      this.stringAdapter = adapter;
   }

   @Override
   public OptionPaymentValue fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String paymentMethodID = null;

      while(reader.hasNext()) {
         int index = reader.selectName(this.options);
         switch(index) {
         case -1:
            // Skipping both name and value keeps the reader aligned on the next key, so extra
            // fields such as {"other":1} are ignored.
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            paymentMethodID = this.stringAdapter.fromJson(reader);
            // A present but null value fails here; if the key repeats, the last value wins.
            if (paymentMethodID == null) {
               JsonDataException exception = Util.unexpectedNull("paymentMethodID", "paymentmethod_id", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"paymentM…aymentmethod_id\", reader)");
               throw exception;
            }
         }
      }

      reader.endObject();
      // Reached when the key never appeared, as for "{}"; the resulting missing-property error
      // names both the property and the JSON key.
      if (paymentMethodID == null) {
         JsonDataException exception = Util.missingProperty("paymentMethodID", "paymentmethod_id", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"payment…aymentmethod_id\", reader)");
         throw exception;
      } else {
         return new OptionPaymentValue(paymentMethodID);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable OptionPaymentValue value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ == null) {
         // Null cannot be written directly; wrap the adapter with nullSafe() for that.
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("paymentmethod_id");
         this.stringAdapter.toJson(writer, value_.getPaymentMethodID());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder(40);
      String result = builder.append("GeneratedJsonAdapter(").append("OptionPaymentValue").append(')').toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
