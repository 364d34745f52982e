/*
 * Converts between a JSON object with the keys "zahlungsmittel" and "gutscheine" and a
 * PaymentProcessPaymentMethods holding two lists of PaymentMethod, both read and written through
 * one shared list adapter. fromJson records in a bit mask which keys appeared. When both appeared
 * it calls the two-list constructor directly; otherwise it calls a reflectively found constructor
 * that takes the mask and fills in defaults for the rest. toJson writes both keys in a fixed order
 * and throws on a null value.
 */
package eu.syrelio.api.model.payment.process;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.PaymentMethod;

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

public final class PaymentProcessPaymentMethodsJsonAdapter extends JsonAdapter<PaymentProcessPaymentMethods> {
   /**
    * The order of keys fixes what selectName returns: 0 for "zahlungsmittel", 1 for "gutscheine"
    * and -1 for any other key.
    */
   private final JsonReader.Options options;
   private final JsonAdapter<List<PaymentMethod>> nullableListOfPaymentMethodAdapter;
   @Nullable
   private volatile Constructor<PaymentProcessPaymentMethods> constructorRef;

   public PaymentProcessPaymentMethodsJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options names = JsonReader.Options.of("zahlungsmittel", "gutscheine");
      Intrinsics.checkNotNullExpressionValue(names, "of(\"zahlungsmittel\", \"gutscheine\")");
      this.options = names;
      JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, PaymentMethod.class), SetsKt.emptySet(), "paymentMethods");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…ySet(), \"paymentMethods\")");
      this.nullableListOfPaymentMethodAdapter = adapter;
   }

   @Override
   public PaymentProcessPaymentMethods fromJson(JsonReader reader) {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         // All bits start set, and reading a key clears its bit even when the value is JSON null,
         // so an explicit null is passed on rather than replaced by a default.
         int mask0 = -1;
         List<PaymentMethod> paymentMethods = null;
         List<PaymentMethod> coupons = null;

         while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
            case -1:
               // Unknown keys are consumed together with their values so the loop can move on to
               // the next key.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               paymentMethods = this.nullableListOfPaymentMethodAdapter.fromJson(reader);
               mask0 &= -2;
               break;
            case 1:
               coupons = this.nullableListOfPaymentMethodAdapter.fromJson(reader);
               mask0 &= -3;
            }
         }

         reader.endObject();
         PaymentProcessPaymentMethods result;
         // Clearing bit 0 (-2) and bit 1 (-3) from -1 gives -4, which happens only when both keys
         // appeared. With only "zahlungsmittel" present the mask is -2, bit 1 stays set, and the
         // synthetic constructor supplies the default for coupons.
         if (mask0 == -4) {
            result = new PaymentProcessPaymentMethods(paymentMethods, coupons);
         } else {
            // Some properties were absent: use the synthetic constructor that applies the defaults
            Constructor<PaymentProcessPaymentMethods> localConstructor = this.constructorRef;
            if (localConstructor == null) {
               localConstructor = PaymentProcessPaymentMethods.class.getDeclaredConstructor(List.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "PaymentProcessPaymentMet…his.constructorRef = it }");
            }

            // The mask fills the int slot, and the trailing null fills the marker parameter that
            // sets this constructor apart from the public one.
            Object[] args = new Object[]{paymentMethods, coupons, mask0, null};
            result = localConstructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(result, "localConstructor.newInst…torMarker */ null\n      )");
         }

         return result;
      } catch (Throwable thrown) {
         // fromJson declares no checked exceptions, so IOException from the reader and reflective
         // errors such as InvocationTargetException leave here unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable PaymentProcessPaymentMethods value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ != null) {
         writer.beginObject();
         writer.name("zahlungsmittel");
         this.nullableListOfPaymentMethodAdapter.toJson(writer, value_.getPaymentMethods());
         writer.name("gutscheine");
         this.nullableListOfPaymentMethodAdapter.toJson(writer, value_.getCoupons());
         writer.endObject();
      } else {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      // The capacity is 21 for "GeneratedJsonAdapter(", 28 for the type name and 1 for ')', which
      // is 50, exactly the final length.
      StringBuilder builder = new StringBuilder(50);
      builder.append("GeneratedJsonAdapter(").append("PaymentProcessPaymentMethods").append(')');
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
