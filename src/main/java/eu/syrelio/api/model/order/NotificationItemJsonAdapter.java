/*
 * Converts NotificationItem to and from a JSON object with keys "icon", "text", "kurztext" and
 * "id", using Moshi. fromJson scans the object once, assigning each recognised value to a local
 * and skipping other keys. It builds the item only if text and id were both present and non-null,
 * while icon and kurztext may be absent or null. toJson writes all four keys in a fixed order, and
 * both String adapters are created once in the constructor and shared across calls.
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

public final class NotificationItemJsonAdapter extends JsonAdapter<NotificationItem> {
   private final JsonReader.Options options;
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonAdapter<String> stringAdapter;

   public NotificationItemJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // The order here fixes the indices selectName returns: 0 icon, 1 text, 2 kurztext, 3 id,
      // matching the switch cases.
      JsonReader.Options options = JsonReader.Options.of(new String[]{"icon", "text", "kurztext", "id"});
      Intrinsics.checkNotNullExpressionValue(options, "of(\"icon\", \"text\", \"kurztext\", \"id\")");
      this.options = options;
      // Both adapters come from the same String request; what makes one nullable is only that its
      // null results are passed through below instead of rejected.
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "icon");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…      emptySet(), \"icon\")");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(String.class, SetsKt.emptySet(), "text");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…emptySet(),\n      \"text\")");
      this.stringAdapter = adapter;
   }

   @Override
   public NotificationItem fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String icon = null;
      String text = null;
      String shortText = null;
      String id = null;

      while(reader.hasNext()) {
         int index = reader.selectName(this.options);
         switch(index) {
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            // A JSON null is kept as null; here and in every other case, a repeated key overwrites
            // the earlier value.
            icon = this.nullableStringAdapter.fromJson(reader);
            break;
         case 1:
            text = this.stringAdapter.fromJson(reader);
            // A JSON null for a required key fails immediately with unexpectedNull, which is
            // distinct from the key being absent.
            if (text == null) {
               JsonDataException exception = Util.unexpectedNull("text", "text", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"text\", \"text\",\n            reader)");
               throw exception;
            }
            break;
         case 2:
            shortText = this.nullableStringAdapter.fromJson(reader);
            break;
         case 3:
            id = this.stringAdapter.fromJson(reader);
            if (id == null) {
               JsonDataException exception = Util.unexpectedNull("id", "id", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"id\", reader)");
               throw exception;
            }
         }
      }

      reader.endObject();
      // text is checked before id, so {"icon":"x"} reports the missing text, and only an object
      // such as {"text":"t"} reports the missing id.
      if (text == null) {
         JsonDataException exception = Util.missingProperty("text", "text", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"text\", \"text\", reader)");
         throw exception;
      } else if (id == null) {
         JsonDataException exception = Util.missingProperty("id", "id", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"id\", reader)");
         throw exception;
      } else {
         // Keys never seen leave icon and shortText null, which the constructor accepts.
         return new NotificationItem(icon, text, shortText, id);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable NotificationItem value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ == null) {
         // Null is refused here; wrap the adapter with nullSafe() when null must be written.
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("icon");
         this.nullableStringAdapter.toJson(writer, value_.getIcon());
         writer.name("text");
         this.stringAdapter.toJson(writer, value_.getText());
         writer.name("kurztext");
         this.nullableStringAdapter.toJson(writer, value_.getShortText());
         writer.name("id");
         this.stringAdapter.toJson(writer, value_.getId());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder(38);
      String result = builder.append("GeneratedJsonAdapter(").append("NotificationItem").append(')').toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
