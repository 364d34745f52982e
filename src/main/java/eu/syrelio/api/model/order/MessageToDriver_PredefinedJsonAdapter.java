/*
 * Reads and writes MessageToDriver.Predefined as a JSON object whose one recognised key is
 * "nachricht_id", using Moshi. The constructor builds the key lookup table and a String adapter
 * once. fromJson then scans the object, keeps the id and skips any other key, and fails if the id
 * was null or never seen. toJson writes the id back under the same key. The two final fields are
 * the adapter's only state and are shared by all calls.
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

public final class MessageToDriver_PredefinedJsonAdapter extends JsonAdapter<MessageToDriver.Predefined> {
   private final JsonReader.Options options;
   private final JsonAdapter<String> stringAdapter;

   public MessageToDriver_PredefinedJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // selectName against these options yields 0 for "nachricht_id" and -1 for any other key,
      // which is what the switch below branches on.
      JsonReader.Options options = JsonReader.Options.of(new String[]{"nachricht_id"});
      Intrinsics.checkNotNullExpressionValue(options, "of(\"nachricht_id\")");
      this.options = options;
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
      this.stringAdapter = adapter;
   }

   @Override
   public MessageToDriver.Predefined fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String id = null;

      while(reader.hasNext()) {
         int index = reader.selectName(this.options);
         switch(index) {
         // An unrecognised key: skipping both name and value leaves the reader at the next key, so
         // extra fields are ignored.
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            id = this.stringAdapter.fromJson(reader);
            // A JSON null under the key fails at once, unlike an absent key, which is caught after
            // the loop; if the key repeats, the last value wins.
            if (id == null) {
               JsonDataException exception = Util.unexpectedNull("id", "nachricht_id", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"na…_id\",\n            reader)");
               throw exception;
            }
         }
      }

      reader.endObject();
      // For example "{}" or {"other":1} ends the loop with id still null and throws a
      // missing-property error.
      if (id == null) {
         JsonDataException exception = Util.missingProperty("id", "nachricht_id", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"nachricht_id\", reader)");
         throw exception;
      } else {
         return new MessageToDriver.Predefined(id);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable MessageToDriver.Predefined value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ == null) {
         // Null is rejected outright; callers that need to write null go through nullSafe().
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("nachricht_id");
         this.stringAdapter.toJson(writer, value_.getId());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder(48);
      String result = builder.append("GeneratedJsonAdapter(").append("MessageToDriver.Predefined").append(')').toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
