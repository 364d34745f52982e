/*
 * Converts PaymentMethodType objects to and from a JSON object of nine keys. "id", "titel", "typ"
 * and "abrechnungsart_anzeigen" are required: each must appear and be non-null, or reading fails
 * with a JsonDataException, and none of them clears a mask bit. The other five are optional and
 * clear their bit when seen; icon, merchant, eingabe and inaktiv_begruendung accept null, while
 * "aktiv" rejects it. After the object ends, the mask chooses between the public constructor and a
 * reflective defaults constructor cached in constructorRef, and both paths check the required
 * values in the same order. Writing emits all nine keys in a fixed order.
 */
package eu.syrelio.api.model.payment;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.PaymentInput;

import java.lang.reflect.Constructor;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class PaymentMethodTypeJsonAdapter extends JsonAdapter<PaymentMethodType> {

   /**
    * Indices 0 to 8 follow this order, and for the optional keys at 1, 5, 6, 7 and 8 the bit
    * cleared in fromJson equals the index.
    */
   private final JsonReader.Options options;

   /**
    * Used for id, titel and typ, whose null values fromJson rejects.
    */
   private final JsonAdapter<String> stringAdapter;

   /**
    * Obtained with the same type and empty qualifier set as stringAdapter, differing only in the
    * field-name argument; it serves icon and inaktiv_begruendung, which may be null.
    */
   private final JsonAdapter<String> nullableStringAdapter;

   /**
    * One adapter, requested for the primitive boolean type, serves both abrechnungsart_anzeigen
    * and aktiv.
    */
   private final JsonAdapter<Boolean> booleanAdapter;

   private final JsonAdapter<Merchant> nullableMerchantAdapter;

   private final JsonAdapter<PaymentInput> nullablePaymentInputAdapter;

   @Nullable
   private volatile Constructor<PaymentMethodType> constructorRef;

   public PaymentMethodTypeJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options selectOptions = JsonReader.Options.of(new String[]{"id", "icon", "titel", "abrechnungsart_anzeigen", "typ", "merchant", "eingabe", "aktiv", "inaktiv_begruendung"});
      Intrinsics.checkNotNullExpressionValue(selectOptions, "of(\"id\", \"icon\", \"titel\"\u2026\", \"inaktiv_begruendung\")");
      this.options = selectOptions;
      JsonAdapter stringJsonAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
      Intrinsics.checkNotNullExpressionValue(stringJsonAdapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
      this.stringAdapter = stringJsonAdapter;
      stringJsonAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "icon");
      Intrinsics.checkNotNullExpressionValue(stringJsonAdapter, "moshi.adapter(String::cl…      emptySet(), \"icon\")");
      this.nullableStringAdapter = stringJsonAdapter;
      JsonAdapter jsonAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "isShowSettlement");
      Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Boolean::c…      \"isShowSettlement\")");
      this.booleanAdapter = jsonAdapter;
      jsonAdapter = moshi.adapter(Merchant.class, SetsKt.emptySet(), "merchant");
      Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Merchant::…  emptySet(), \"merchant\")");
      this.nullableMerchantAdapter = jsonAdapter;
      jsonAdapter = moshi.adapter(PaymentInput.class, SetsKt.emptySet(), "paymentInput");
      Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(PaymentInp…ptySet(), \"paymentInput\")");
      this.nullablePaymentInputAdapter = jsonAdapter;
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable PaymentMethodType value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if(value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("id");
         // id, titel and typ go through stringAdapter and the other keys through their own
         // adapters; a null value_ is refused before anything is written.
         this.stringAdapter.toJson(writer, value_.getId());
         writer.name("icon");
         this.nullableStringAdapter.toJson(writer, value_.getIcon());
         writer.name("titel");
         this.stringAdapter.toJson(writer, value_.getTitle());
         writer.name("abrechnungsart_anzeigen");
         // Primitive getter results are boxed for the Boolean adapter, here and again for aktiv
         // below.
         this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isShowSettlement()));
         writer.name("typ");
         this.stringAdapter.toJson(writer, value_.getType());
         writer.name("merchant");
         this.nullableMerchantAdapter.toJson(writer, value_.getMerchant());
         writer.name("eingabe");
         this.nullablePaymentInputAdapter.toJson(writer, value_.getPaymentInput());
         writer.name("aktiv");
         this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.getActive()));
         writer.name("inaktiv_begruendung");
         this.nullableStringAdapter.toJson(writer, value_.getInactiveReason());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // Capacity 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for
      // "PaymentMethodType" and 1 for ")".
      StringBuilder builder = new StringBuilder(39);
      builder.append("GeneratedJsonAdapter(").append("PaymentMethodType").append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   @Override
   public PaymentMethodType fromJson(JsonReader reader) {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // Preset to false so a body without "aktiv" still supplies a boolean; in that case bit 7
         // stays set in the mask.
         Boolean active = Boolean.valueOf(false);
         reader.beginObject();
         // a set bit tells the synthetic constructor to use that parameter's default
         int mask = -1;
         // The four required values start as null. After the loop, null means the key never
         // appeared, because a JSON null for any of them has already thrown inside the loop.
         Boolean showSettlement = null;
         String id = null;
         String icon = null;
         String title = null;
         String type = null;
         Merchant merchant = null;
         PaymentInput paymentInput = null;
         String inactiveReason = null;

         // The outer loop body runs only once, because after the inner loop every path returns or
         // throws.
         while(true) {
            while(reader.hasNext()) {
               // Unknown keys give -1 and are skipped together with their value, so extra fields
               // never fail the read.
               int index = reader.selectName(this.options);
               String propertyName;
               switch(index) {
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  id = (String)this.stringAdapter.fromJson(reader);
                  // A key that is present with a JSON null fails here through unexpectedNull,
                  // while an absent key is caught later through missingProperty, so the two cases
                  // produce different messages.
                  if(id == null) {
                     propertyName = "id";
                     String jsonName = "id";
                     JsonDataException exception = Util.unexpectedNull(propertyName, jsonName, reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"id\", reader)");
                     throw exception;
                  }
                  break;
               case 1:
                  icon = (String)this.nullableStringAdapter.fromJson(reader);
                  // Each optional key clears its bit even when its value is null, so an explicit
                  // null is passed instead of the default; a repeated key overwrites the earlier
                  // value.
                  mask &= -3;
                  break;
               case 2:
                  title = (String)this.stringAdapter.fromJson(reader);
                  if(title == null) {
                     propertyName = "title";
                     String jsonName = "titel";
                     JsonDataException exception = Util.unexpectedNull(propertyName, jsonName, reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"title\", …tel\",\n            reader)");
                     throw exception;
                  }
                  break;
               case 3:
                  showSettlement = (Boolean)this.booleanAdapter.fromJson(reader);
                  if(showSettlement == null) {
                     propertyName = "isShowSettlement";
                     String jsonName = "abrechnungsart_anzeigen";
                     JsonDataException exception = Util.unexpectedNull(propertyName, jsonName, reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"isShowSe…ngsart_anzeigen\", reader)");
                     throw exception;
                  }
                  break;
               case 4:
                  type = (String)this.stringAdapter.fromJson(reader);
                  if(type == null) {
                     propertyName = "type";
                     String jsonName = "typ";
                     JsonDataException exception = Util.unexpectedNull(propertyName, jsonName, reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"type\", \"typ\",\n            reader)");
                     throw exception;
                  }
                  break;
               case 5:
                  merchant = (Merchant)this.nullableMerchantAdapter.fromJson(reader);
                  mask &= -33;
                  break;
               case 6:
                  paymentInput = (PaymentInput)this.nullablePaymentInputAdapter.fromJson(reader);
                  mask &= -65;
                  break;
               case 7:
                  active = (Boolean)this.booleanAdapter.fromJson(reader);
                  // Although "aktiv" is optional, a null value fails here instead of falling back
                  // to the default.
                  if(active == null) {
                     propertyName = "active";
                     String jsonName = "aktiv";
                     JsonDataException exception = Util.unexpectedNull(propertyName, jsonName, reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"active\",…v\",\n              reader)");
                     throw exception;
                  }

                  mask &= -129;
                  break;
               case 8:
                  inactiveReason = (String)this.nullableStringAdapter.fromJson(reader);
                  mask &= -257;
               }
            }

            reader.endObject();
            // -483 is -1 with bits 1, 5, 6, 7 and 8 cleared (2 + 32 + 64 + 128 + 256 = 482), so it
            // means all five optional keys were seen; bits 0, 2, 3 and 4 stay set on every path.
            if(mask == -483) {
               String propertyName;
               // Checks run in the order id, title, showSettlement, type, and only the first
               // missing value is reported. Example: a body lacking both "titel" and "typ" fails
               // naming title.
               if(id == null) {
                  propertyName = "id";
                  String jsonName = "id";
                  JsonDataException exception = Util.missingProperty(propertyName, jsonName, reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"id\", reader)");
                  throw exception;
               } else if(title == null) {
                  propertyName = "title";
                  String jsonName = "titel";
                  JsonDataException exception = Util.missingProperty(propertyName, jsonName, reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"title\", \"titel\", reader)");
                  throw exception;
               } else if(showSettlement == null) {
                  propertyName = "isShowSettlement";
                  String jsonName = "abrechnungsart_anzeigen";
                  JsonDataException exception = Util.missingProperty(propertyName, jsonName, reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"isShowS…ngsart_anzeigen\", reader)");
                  throw exception;
               } else if(type == null) {
                  propertyName = "type";
                  String jsonName = "typ";
                  JsonDataException exception = Util.missingProperty(propertyName, jsonName, reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"type\", \"typ\", reader)");
                  throw exception;
               } else {
                  // Both booleans are unboxed here; active cannot be null because it starts as
                  // false and a null read throws.
                  return new PaymentMethodType(id, icon, title, showSettlement.booleanValue(), type, merchant, paymentInput, active.booleanValue(), inactiveReason);
               }
            } else {
               Constructor constructor = this.constructorRef;
               if(constructor == null) {
                  Class typeClass = PaymentMethodType.class;
                  // Nine property types followed by the int mask and Moshi's marker class, eleven
                  // in all, matching the size of the arguments array below.
                  Class[] parameterTypes = new Class[]{String.class, String.class, String.class, Boolean.TYPE, String.class, Merchant.class, PaymentInput.class, Boolean.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
                  constructor = typeClass.getDeclaredConstructor(parameterTypes);
                  this.constructorRef = constructor;
                  Intrinsics.checkNotNullExpressionValue(constructor, "PaymentMethodType::class…his.constructorRef = it }");
               }

               // The array is filled slot by slot so that each required value is checked just
               // before it is stored.
               Object[] arguments = new Object[11];
               Object jsonName;
               String propertyName;
               // The required checks are repeated here because this path is also reached when
               // required keys are absent, and they run in the same order as on the direct path.
               if(id == null) {
                  propertyName = "id";
                  String idJsonName = "id";
                  JsonDataException exception = Util.missingProperty(propertyName, idJsonName, reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"id\", reader)");
                  throw exception;
               }

               arguments[0] = id;
               arguments[1] = icon;
               if(title == null) {
                  propertyName = "title";
                  jsonName = "titel";
                  JsonDataException exception = Util.missingProperty(propertyName, (String)jsonName, reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"title\", \"titel\", reader)");
                  throw exception;
               }

               arguments[2] = title;
               if(showSettlement == null) {
                  propertyName = "isShowSettlement";
                  jsonName = "abrechnungsart_anzeigen";
                  JsonDataException exception = Util.missingProperty(propertyName, (String)jsonName, reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"isShowS…ngsart_anzeigen\", reader)");
                  throw exception;
               }

               arguments[3] = showSettlement;
               if(type == null) {
                  propertyName = "type";
                  jsonName = "typ";
                  JsonDataException exception = Util.missingProperty(propertyName, (String)jsonName, reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"type\", \"typ\", reader)");
                  throw exception;
               }

               arguments[4] = type;
               arguments[5] = merchant;
               arguments[6] = paymentInput;
               arguments[7] = active;
               arguments[8] = inactiveReason;
               // Example: a body with every key except "icon" and "merchant" gives -483 | 2 | 32 =
               // -449, leaving bits 1 and 5 set so those two take their defaults.
               arguments[9] = Integer.valueOf(mask);
               // The null fills the marker parameter; newInstance unboxes the Boolean and Integer
               // arguments into their primitive parameters.
               arguments[10] = null;
               Object instance = constructor.newInstance(arguments);
               Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
               return (PaymentMethodType)instance;
            }
         }
      } catch (Throwable thrown) {
         // IOException from the reader and reflection exceptions such as InvocationTargetException
         // propagate unwrapped, although fromJson declares none.
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
