/*
 * Converts between a JSON object with eight keys describing a payment process state and a
 * PaymentProcessState. fromJson reads each known key with an adapter for its type. It rejects
 * "status" when it is null or absent, and rejects a null "refresh_intervall". A bit mask tracks
 * which defaultable keys appeared: when all did, the eight-argument constructor is called
 * directly, otherwise a cached, reflectively found constructor takes the mask and fills in
 * defaults. toJson writes all eight keys in a fixed order and throws on a null value.
 */
package eu.syrelio.api.model.payment.process;

import com.squareup.moshi.JsonDataException;

import kotlin.jvm.internal.Intrinsics;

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

public final class PaymentProcessStateJsonAdapter extends JsonAdapter<PaymentProcessState> {
   private final JsonReader.Options options;
   /**
    * Shared by "bild", "titel", "text" and "fehler_code", since all four are nullable strings.
    */
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonAdapter<PaymentProcessStatus> paymentProcessStatusAdapter;
   private final JsonAdapter<Integer> intAdapter;
   private final JsonAdapter<PaymentProcessAction> nullablePaymentProcessActionAdapter;
   private final JsonAdapter<List<TransactionDetail>> nullableListOfTransactionDetailAdapter;
   @Nullable
   private volatile Constructor<PaymentProcessState> constructorRef;

   public PaymentProcessStateJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options names = JsonReader.Options.of(new String[]{"bild", "titel", "text", "status", "fehler_code", "refresh_intervall", "action", "transaktions_details"});
      Intrinsics.checkNotNullExpressionValue(names, "of(\"bild\", \"titel\", \"tex…, \"transaktions_details\")");
      this.options = names;
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "image");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…     emptySet(), \"image\")");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(PaymentProcessStatus.class, SetsKt.emptySet(), "status");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(PaymentPro…va, emptySet(), \"status\")");
      this.paymentProcessStatusAdapter = adapter;
      adapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "refreshInterval");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…\n      \"refreshInterval\")");
      this.intAdapter = adapter;
      adapter = moshi.adapter(PaymentProcessAction.class, SetsKt.emptySet(), "action");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(PaymentPro…va, emptySet(), \"action\")");
      this.nullablePaymentProcessActionAdapter = adapter;
      adapter = moshi.adapter(Types.newParameterizedType(List.class, TransactionDetail.class), SetsKt.emptySet(), "transactionDetails");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…(), \"transactionDetails\")");
      this.nullableListOfTransactionDetailAdapter = adapter;
   }

   @Override
   public PaymentProcessState fromJson(JsonReader reader) {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // Starts at 0 rather than null because, when the key is absent, it fills an int slot of
         // the synthetic constructor; reflection throws IllegalArgumentException for a null there.
         // Bit 5 then stays set, so the constructor uses its default instead of this 0.
         Integer refreshInterval = 0;
         reader.beginObject();
         int mask0 = -1;
         String image = null;
         String title = null;
         String text = null;
         PaymentProcessStatus status = null;
         String errorCode = null;
         PaymentProcessAction action = null;
         List<TransactionDetail> transactionDetails = null;

         while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               image = this.nullableStringAdapter.fromJson(reader);
               mask0 &= -2;
               break;
            case 1:
               title = this.nullableStringAdapter.fromJson(reader);
               mask0 &= -3;
               break;
            case 2:
               text = this.nullableStringAdapter.fromJson(reader);
               mask0 &= -5;
               break;
            case 3:
               status = this.paymentProcessStatusAdapter.fromJson(reader);
               // A "status" that is present but null fails here with unexpectedNull; an absent one
               // is caught only after the loop, with missingProperty.
               if (status == null) {
                  JsonDataException e = Util.unexpectedNull("status", "status", reader);
                  Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"status\", \"status\", reader)");
                  throw e;
               }
               break;
            case 4:
               errorCode = this.nullableStringAdapter.fromJson(reader);
               mask0 &= -17;
               break;
            case 5:
               refreshInterval = this.intAdapter.fromJson(reader);
               // A JSON null cannot become an int, so it fails here instead of falling back to the
               // default.
               if (refreshInterval == null) {
                  JsonDataException e = Util.unexpectedNull("refreshInterval", "refresh_intervall", reader);
                  Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"refreshI…fresh_intervall\", reader)");
                  throw e;
               }

               mask0 &= -33;
               break;
            case 6:
               // "action" and "transaktions_details" clear no mask bit, so the values read for
               // them, null included, are passed on as they are.
               action = this.nullablePaymentProcessActionAdapter.fromJson(reader);
               break;
            case 7:
               transactionDetails = this.nullableListOfTransactionDetailAdapter.fromJson(reader);
            }
         }

         reader.endObject();
         PaymentProcessState result;
         // The bits cleared in the loop are 0, 1, 2, 4 and 5 (1+2+4+16+32 = 55), and -1 with 55
         // cleared is -56. So this branch runs only when "bild", "titel", "text", "fehler_code"
         // and "refresh_intervall" all appeared. An object with just "status" and
         // "refresh_intervall" leaves the mask at -33, and the other branch then defaults image,
         // title, text and errorCode.
         if (mask0 == -56) {
            if (status == null) {
               JsonDataException e = Util.missingProperty("status", "status", reader);
               Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"status\", \"status\", reader)");
               throw e;
            }

            result = new PaymentProcessState(image, title, text, status, errorCode, refreshInterval, action, transactionDetails);
         } else {
            // Some properties were absent: use the synthetic constructor that applies the defaults
            Constructor<PaymentProcessState> localConstructor = this.constructorRef;
            if (localConstructor == null) {
               Class<?>[] parameterTypes = new Class<?>[]{String.class, String.class, String.class, PaymentProcessStatus.class, String.class, Integer.TYPE, PaymentProcessAction.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
               localConstructor = PaymentProcessState.class.getDeclaredConstructor(parameterTypes);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "PaymentProcessState::cla…his.constructorRef = it }");
            }

            Object[] args = new Object[10];
            args[0] = image;
            args[1] = title;
            args[2] = text;
            // Checked after the constructor lookup but before any instance is built, so a missing
            // "status" fails in this branch as well.
            if (status == null) {
               JsonDataException e = Util.missingProperty("status", "status", reader);
               Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"status\", \"status\", reader)");
               throw e;
            }

            args[3] = status;
            args[4] = errorCode;
            args[5] = refreshInterval;
            args[6] = action;
            args[7] = transactionDetails;
            // Index 8 carries the mask and index 9 fills the marker slot, matching the ten
            // parameter types listed above.
            args[8] = mask0;
            args[9] = null;
            result = localConstructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(result, "localConstructor.newInst…torMarker */ null\n      )");
         }

         return result;
      } catch (Throwable thrown) {
         // fromJson declares no checked exceptions, so reader and reflection errors are rethrown
         // here as they are.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable PaymentProcessState value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ != null) {
         writer.beginObject();
         writer.name("bild");
         this.nullableStringAdapter.toJson(writer, value_.getImage());
         writer.name("titel");
         this.nullableStringAdapter.toJson(writer, value_.getTitle());
         writer.name("text");
         this.nullableStringAdapter.toJson(writer, value_.getText());
         writer.name("status");
         this.paymentProcessStatusAdapter.toJson(writer, value_.getStatus());
         writer.name("fehler_code");
         this.nullableStringAdapter.toJson(writer, value_.getErrorCode());
         writer.name("refresh_intervall");
         this.intAdapter.toJson(writer, value_.getRefreshInterval());
         writer.name("action");
         this.nullablePaymentProcessActionAdapter.toJson(writer, value_.getAction());
         writer.name("transaktions_details");
         this.nullableListOfTransactionDetailAdapter.toJson(writer, value_.getTransactionDetails());
         writer.endObject();
      } else {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      // 21 characters for "GeneratedJsonAdapter(", 19 for the type name and 1 for ')' give 41.
      StringBuilder builder = new StringBuilder(41);
      builder.append("GeneratedJsonAdapter(").append("PaymentProcessState").append(')');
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
