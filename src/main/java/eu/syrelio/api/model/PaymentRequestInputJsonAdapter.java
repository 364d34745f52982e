/*
 * Converts PaymentRequestInput to and from a JSON object whose single required key "feldliste"
 * holds a list of InputFieldValue entries. The list adapter is built once from a parameterized
 * List type, so each element goes through whatever adapter the Moshi instance supplies for
 * InputFieldValue. Reading fails on a null or missing list, and writing emits just that one key.
 */
package eu.syrelio.api.model;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class PaymentRequestInputJsonAdapter extends JsonAdapter<PaymentRequestInput> {
   private final JsonAdapter<List<InputFieldValue>> listOfInputFieldValueAdapter;
   private final JsonReader.Options options;

   public PaymentRequestInputJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options names = JsonReader.Options.of("feldliste");
      Intrinsics.checkNotNullExpressionValue(names, "of(\"feldliste\")");
      this.options = names;
      // Types.newParameterizedType keeps InputFieldValue as the element type, which a bare
      // List.class would lose to erasure.
      JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, InputFieldValue.class), SetsKt.emptySet(), "fieldList");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP… emptySet(), \"fieldList\")");
      this.listOfInputFieldValueAdapter = adapter;
   }

   @Override
   public PaymentRequestInput fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      List<InputFieldValue> fieldList = null;

      while(reader.hasNext()) {
         // Unknown keys are skipped with their values, and a repeated "feldliste" key replaces the
         // earlier list.
         switch (reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               fieldList = this.listOfInputFieldValueAdapter.fromJson(reader);
               // An empty array passes and yields an empty list; only JSON null is rejected here.
               if (fieldList == null) {
                  JsonDataException e = Util.unexpectedNull("fieldList", "feldliste", reader);
                  Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"fieldList\", \"feldliste\", reader)");
                  throw e;
               }
         }
      }

      reader.endObject();
      // Reached when the key never appeared at all, as opposed to appearing with a null value.
      if (fieldList == null) {
         JsonDataException e = Util.missingProperty("fieldList", "feldliste", reader);
         Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"fieldList\", \"feldliste\", reader)");
         throw e;
      } else {
         return new PaymentRequestInput(fieldList);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @org.jetbrains.annotations.Nullable PaymentRequestInput value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value is rejected instead of being written as JSON null.
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }

      writer.beginObject();
      writer.name("feldliste");
      this.listOfInputFieldValueAdapter.toJson(writer, value.getFieldList());
      writer.endObject();
   }

   @Override
   public String toString() {
      // 41 is the exact length: a 21-character prefix, the 19-character type name and one
      // parenthesis.
      StringBuilder builder = new StringBuilder(41);
      builder.append("GeneratedJsonAdapter(");
      builder.append("PaymentRequestInput");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
