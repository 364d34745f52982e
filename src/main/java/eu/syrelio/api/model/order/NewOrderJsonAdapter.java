/*
 * Converts NewOrder to and from a JSON object with keys "product_id", "eingaben" and
 * "deeplink_app_id", using Moshi. fromJson collects the three values and tracks in a bit mask
 * whether the optional "deeplink_app_id" key appeared. If it did, NewOrder's normal constructor is
 * called; otherwise its default-arguments constructor is found by reflection, cached in
 * constructorRef and called with the mask, so NewOrder fills in that value itself. product_id and
 * eingaben are required and non-null on both paths, and toJson always writes all three keys in
 * that order.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class NewOrderJsonAdapter extends JsonAdapter<NewOrder> {
   private final JsonReader.Options options;
   private final JsonAdapter<String> stringAdapter;
   private final JsonAdapter<List<OptionValue>> listOfOptionValueAdapter;
   private final JsonAdapter<String> nullableStringAdapter;
   /**
    * Cached after the first reflective lookup so later reads skip it; volatile makes a stored
    * reference visible to other threads, and threads that race may each perform the lookup once.
    */
   @Nullable
   private volatile Constructor<NewOrder> constructorRef;

   public NewOrderJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options options = JsonReader.Options.of(new String[]{"product_id", "eingaben", "deeplink_app_id"});
      Intrinsics.checkNotNullExpressionValue(options, "of(\"product_id\", \"eingab…\n      \"deeplink_app_id\")");
      this.options = options;
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "productID");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…Set(),\n      \"productID\")");
      this.stringAdapter = adapter;
      adapter = moshi.adapter(Types.newParameterizedType(List.class, OptionValue.class), SetsKt.emptySet(), "optionData");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…emptySet(), \"optionData\")");
      this.listOfOptionValueAdapter = adapter;
      // Built from the same String adapter request as stringAdapter; the only difference is that
      // its null results are accepted below.
      adapter = moshi.adapter(String.class, SetsKt.emptySet(), "attributedAppId");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…Set(), \"attributedAppId\")");
      this.nullableStringAdapter = adapter;
   }

   @Override
   public NewOrder fromJson(JsonReader reader) {
      // Everything, including the reflective lookup and call, sits inside this try so checked
      // reflection exceptions leave through rethrow unchanged, even though this fromJson declares
      // no throws clause.
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         // Each bit stands for one constructor parameter, and a set bit means not supplied;
         // starting from -1 (all bits set), only bit 2, for deeplink_app_id, is ever cleared.
         int mask = -1;
         String productID = null;
         List<OptionValue> optionData = null;
         String attributedAppId = null;

         while(reader.hasNext()) {
            int index = reader.selectName(this.options);
            switch(index) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               productID = this.stringAdapter.fromJson(reader);
               if (productID == null) {
                  JsonDataException exception = Util.unexpectedNull("productID", "product_id", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"productI…    \"product_id\", reader)");
                  throw exception;
               }
               break;
            case 1:
               optionData = this.listOfOptionValueAdapter.fromJson(reader);
               if (optionData == null) {
                  JsonDataException exception = Util.unexpectedNull("optionData", "eingaben", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"optionData\", \"eingaben\", reader)");
                  throw exception;
               }
               break;
            case 2:
               attributedAppId = this.nullableStringAdapter.fromJson(reader);
               // Clears bit 2 (value 4): -1 & -5 == -5. A JSON null still counts as supplied, so
               // {"deeplink_app_id":null} passes null rather than the default.
               mask &= -5;
            }
         }

         reader.endObject();
         // -5 means deeplink_app_id was present, so every argument is known and no reflection is
         // needed; {"product_id":"p","eingaben":[],"deeplink_app_id":"a"} takes this branch, while
         // the same object without the third key goes to the else branch with mask -1.
         if (mask == -5) {
            if (productID == null) {
               JsonDataException exception = Util.missingProperty("productID", "product_id", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"productID\", \"product_id\", reader)");
               throw exception;
            } else if (optionData == null) {
               JsonDataException exception = Util.missingProperty("optionData", "eingaben", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"optionData\", \"eingaben\", reader)");
               throw exception;
            } else {
               return new NewOrder(productID, optionData, attributedAppId);
            }
         } else {
            Constructor<NewOrder> localConstructor = this.constructorRef;
            if (localConstructor == null) {
               localConstructor = NewOrder.class.getDeclaredConstructor(String.class, List.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "NewOrder::class.java.get…his.constructorRef = it }");
            }

            // Argument layout of the default-arguments constructor: the three properties, then the
            // mask, then a null marker that only serves to select that constructor's signature.
            Object[] args = new Object[5];
            // The required-value checks repeat here because this branch is reached whether or not
            // product_id or eingaben appeared.
            if (productID == null) {
               JsonDataException exception = Util.missingProperty("productID", "product_id", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"productID\", \"product_id\", reader)");
               throw exception;
            } else {
               args[0] = productID;
               if (optionData == null) {
                  JsonDataException exception = Util.missingProperty("optionData", "eingaben", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"optionData\", \"eingaben\", reader)");
                  throw exception;
               } else {
                  args[1] = optionData;
                  args[2] = attributedAppId;
                  args[3] = mask;
                  args[4] = null;
                  // Bit 2 of the mask is still set, so NewOrder substitutes its own default for
                  // attributedAppId and the null placed in args[2] is not used.
                  NewOrder result = localConstructor.newInstance(args);
                  Intrinsics.checkNotNullExpressionValue(result, "localConstructor.newInst…torMarker */ null\n      )");
                  return result;
               }
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable NewOrder value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("product_id");
         this.stringAdapter.toJson(writer, value_.getProductID());
         writer.name("eingaben");
         this.listOfOptionValueAdapter.toJson(writer, value_.getOptionData());
         writer.name("deeplink_app_id");
         // Written even when null; whether a null value actually appears in the output depends on
         // the writer's serializeNulls setting.
         this.nullableStringAdapter.toJson(writer, value_.getAttributedAppId());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder(30);
      String result = builder.append("GeneratedJsonAdapter(").append("NewOrder").append(')').toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   // Rethrows checked reflection exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
      // RuntimeException return type only lets callers write "throw rethrow(...)" so the compiler
      // sees that the branch ends.
      throw (T) thrown;
   }
}
