/*
 * Converts ProductHash to and from JSON with two required keys: a string under "producthash" and a
 * string list under "productids", each with its own adapter fetched once from Moshi. Reading fills
 * two locals in any key order and skips unknown keys. Only after the object closes does it check
 * that both were seen and call the constructor, so the constructor's null checks cannot fail on
 * this path. Writing emits both keys in a fixed order.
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

public final class ProductHashJsonAdapter extends JsonAdapter<ProductHash> {
   private final JsonAdapter<List<String>> listOfStringAdapter;
   private final JsonReader.Options options;
   private final JsonAdapter<String> stringAdapter;

   public ProductHashJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options names = JsonReader.Options.of("producthash", "productids");
      Intrinsics.checkNotNullExpressionValue(names, "of(\"producthash\", \"productids\")");
      this.options = names;
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "hash");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…emptySet(),\n      \"hash\")");
      this.stringAdapter = adapter;
      // The local is reused for the second adapter; the parameterized type keeps String as the
      // element type.
      adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.emptySet(), "productIds");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…et(),\n      \"productIds\")");
      this.listOfStringAdapter = adapter;
   }

   @Override
   public ProductHash fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String hash = null;
      List<String> productIds = null;

      while(reader.hasNext()) {
         // selectName returns the index of the key in options, or -1 for an unknown key; a
         // repeated key overwrites the earlier value.
         switch (reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               hash = (String)this.stringAdapter.fromJson(reader);
               // A JSON null fails here at once with an error naming the property and its JSON
               // key; an absent key is instead reported after endObject.
               if (hash == null) {
                  JsonDataException e = Util.unexpectedNull("hash", "producthash", reader);
                  Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"hash\",\n …   \"producthash\", reader)");
                  throw e;
               }
               break;
            case 1:
               productIds = this.listOfStringAdapter.fromJson(reader);
               // Only the list itself must be non-null; its elements are not checked here.
               if (productIds == null) {
                  JsonDataException e = Util.unexpectedNull("productIds", "productids", reader);
                  Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"productIds\", \"productids\", reader)");
                  throw e;
               }
         }
      }

      reader.endObject();
      // hash is checked first, so when both keys are missing only hash is reported.
      if (hash == null) {
         JsonDataException e = Util.missingProperty("hash", "producthash", reader);
         Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"hash\", \"producthash\", reader)");
         throw e;
      } else if (productIds == null) {
         JsonDataException e = Util.missingProperty("productIds", "productids", reader);
         Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"product…s\", \"productids\", reader)");
         throw e;
      } else {
         return new ProductHash(hash, productIds);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @org.jetbrains.annotations.Nullable ProductHash value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value is rejected instead of being written as JSON null.
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }

      writer.beginObject();
      writer.name("producthash");
      this.stringAdapter.toJson(writer, value.getHash());
      writer.name("productids");
      this.listOfStringAdapter.toJson(writer, value.getProductIds());
      writer.endObject();
   }

   @Override
   public String toString() {
      // 33 is the exact length: the 21-character prefix, the 11-character type name and the
      // closing parenthesis.
      StringBuilder builder = new StringBuilder(33);
      builder.append("GeneratedJsonAdapter(");
      builder.append("ProductHash");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
