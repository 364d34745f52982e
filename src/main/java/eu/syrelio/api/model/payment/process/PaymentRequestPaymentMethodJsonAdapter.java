/*
 * Converts between a JSON object keyed "id", "betrag", "authorization_key", "feldliste" and
 * "device_data" and a PaymentRequestPaymentMethod. "id" and "betrag" are required: a JSON null
 * fails during the key loop and an absent key fails after it. The three optional keys are tracked
 * in a bit mask, which decides between the direct constructor and a cached reflective constructor
 * that applies defaults. toJson writes all five keys in order and throws on a null value.
 */
package eu.syrelio.api.model.payment.process;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.InputFieldValue;

import java.io.IOException;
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

public final class PaymentRequestPaymentMethodJsonAdapter extends JsonAdapter<PaymentRequestPaymentMethod> {
   private final JsonReader.Options options;
   /**
    * Obtained the same way as nullableStringAdapter; the difference is only that fromJson rejects
    * a null read through this one.
    */
   private final JsonAdapter<String> stringAdapter;
   private final JsonAdapter<Double> doubleAdapter;
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonAdapter<List<InputFieldValue>> nullableListOfInputFieldValueAdapter;
   @Nullable
   private volatile Constructor<PaymentRequestPaymentMethod> constructorRef;

   public PaymentRequestPaymentMethodJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options names = JsonReader.Options.of(new String[]{"id", "betrag", "authorization_key", "feldliste", "device_data"});
      Intrinsics.checkNotNullExpressionValue(names, "of(\"id\", \"betrag\",\n     …eldliste\", \"device_data\")");
      this.options = names;
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
      this.stringAdapter = adapter;
      adapter = moshi.adapter(Double.TYPE, SetsKt.emptySet(), "amount");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Double::cl…ptySet(),\n      \"amount\")");
      this.doubleAdapter = adapter;
      adapter = moshi.adapter(String.class, SetsKt.emptySet(), "authorizationKey");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…et(), \"authorizationKey\")");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(Types.newParameterizedType(List.class, InputFieldValue.class), SetsKt.emptySet(), "inputFieldValues");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…et(), \"inputFieldValues\")");
      this.nullableListOfInputFieldValueAdapter = adapter;
   }

   @Override
   public PaymentRequestPaymentMethod fromJson(JsonReader reader) {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         int mask0 = -1;
         String id = null;
         // Kept boxed so that null can mean "not seen" until the required-field checks after the
         // loop.
         Double amount = null;
         String authorizationKey = null;
         List<InputFieldValue> inputFieldValues = null;
         String deviceData = null;

         while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               id = this.stringAdapter.fromJson(reader);
               if (id == null) {
                  JsonDataException e = Util.unexpectedNull("id", "id", reader);
                  Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"id\", \"id\", reader)");
                  throw e;
               }
               break;
            case 1:
               // A JSON null for "betrag" fails here, because the value must fit the primitive
               // double parameter.
               amount = this.doubleAdapter.fromJson(reader);
               if (amount == null) {
                  JsonDataException e = Util.unexpectedNull("amount", "betrag", reader);
                  Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"amount\",…        \"betrag\", reader)");
                  throw e;
               }
               break;
            case 2:
               authorizationKey = this.nullableStringAdapter.fromJson(reader);
               // This is bit 2 (value 4); bits 3 and 4 follow for "feldliste" and "device_data",
               // while bits 0 and 1, for the required keys, are never cleared.
               mask0 &= -5;
               break;
            case 3:
               inputFieldValues = this.nullableListOfInputFieldValueAdapter.fromJson(reader);
               mask0 &= -9;
               break;
            case 4:
               deviceData = this.nullableStringAdapter.fromJson(reader);
               mask0 &= -17;
            }
         }

         reader.endObject();
         PaymentRequestPaymentMethod result;
         // Clearing 4 + 8 + 16 = 28 from -1 gives -29, which happens only when all three optional
         // keys appeared. id is checked before amount, so an object missing both reports "id".
         if (mask0 == -29) {
            if (id == null) {
               JsonDataException e = Util.missingProperty("id", "id", reader);
               Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"id\", \"id\", reader)");
               throw e;
            } else if (amount == null) {
               JsonDataException e = Util.missingProperty("amount", "betrag", reader);
               Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"amount\", \"betrag\", reader)");
               throw e;
            } else {
               result = new PaymentRequestPaymentMethod(id, amount, authorizationKey, inputFieldValues, deviceData);
            }
         } else {
            // Some properties were absent: use the synthetic constructor that applies the defaults
            Constructor<PaymentRequestPaymentMethod> localConstructor = this.constructorRef;
            if (localConstructor == null) {
               // Five declared parameters, then the int mask and the marker class, so the argument
               // array below has seven slots.
               localConstructor = PaymentRequestPaymentMethod.class.getDeclaredConstructor(String.class, Double.TYPE, String.class, List.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "PaymentRequestPaymentMet…his.constructorRef = it }");
            }

            Object[] args = new Object[7];
            // The required fields are checked again because this branch runs whenever any optional
            // key is absent, whatever the state of the required ones.
            if (id == null) {
               JsonDataException e = Util.missingProperty("id", "id", reader);
               Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"id\", \"id\", reader)");
               throw e;
            }

            args[0] = id;
            if (amount == null) {
               JsonDataException e = Util.missingProperty("amount", "betrag", reader);
               Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"amount\", \"betrag\", reader)");
               throw e;
            }

            // Stored as a Double; reflection unboxes it into the double parameter.
            args[1] = amount;
            args[2] = authorizationKey;
            args[3] = inputFieldValues;
            args[4] = deviceData;
            // For {"id":"a","betrag":2.5,"device_data":"d"} the mask ends at -17, leaving bits 2
            // and 3 set, so authorizationKey and inputFieldValues get their defaults.
            args[5] = mask0;
            args[6] = null;
            result = localConstructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(result, "localConstructor.newInst…torMarker */ null\n      )");
         }

         return result;
      } catch (Throwable thrown) {
         // fromJson declares no checked exceptions, so reader and reflection errors are rethrown
         // here without wrapping.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable PaymentRequestPaymentMethod value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ != null) {
         writer.beginObject();
         writer.name("id");
         this.stringAdapter.toJson(writer, value_.getId());
         writer.name("betrag");
         this.doubleAdapter.toJson(writer, value_.getAmount());
         writer.name("authorization_key");
         this.nullableStringAdapter.toJson(writer, value_.getAuthorizationKey());
         writer.name("feldliste");
         this.nullableListOfInputFieldValueAdapter.toJson(writer, value_.getInputFieldValues());
         writer.name("device_data");
         this.nullableStringAdapter.toJson(writer, value_.getDeviceData());
         writer.endObject();
      } else {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      // 21 characters for "GeneratedJsonAdapter(", 27 for the type name and 1 for ')' give 49.
      StringBuilder builder = new StringBuilder(49);
      builder.append("GeneratedJsonAdapter(").append("PaymentRequestPaymentMethod").append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   // Rethrows any exception, checked ones included, without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
