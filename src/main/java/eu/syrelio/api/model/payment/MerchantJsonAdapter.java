/*
 * Converts Merchant objects to and from a JSON object of seven keys: a string "environment",
 * nested "production" and "sandbox" objects handled by a Moshi Environment adapter, three further
 * strings, and the boolean "use_3d_secure". Reading fills a local for each key and records absent
 * keys as set bits in a mask. When all seven were present it builds a Merchant directly; otherwise
 * it goes through a cached reflective defaults constructor. The boolean is the only value whose
 * null is rejected. Writing emits all seven keys in the same fixed order.
 */
package eu.syrelio.api.model.payment;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class MerchantJsonAdapter extends JsonAdapter<Merchant> {

   /**
    * Index n in this list is handled by case n in fromJson, which clears bit n of the mask, so
    * names, cases and bits must stay aligned.
    */
   private final JsonReader.Options options;

   private final JsonAdapter<String> nullableStringAdapter;

   /**
    * Obtained through Moshi and used for both the production and sandbox values.
    */
   private final JsonAdapter<Environment> nullableEnvironmentAdapter;

   /**
    * Requested for the primitive boolean type and used both to read and to write use_3d_secure.
    */
   private final JsonAdapter<Boolean> booleanAdapter;

   @Nullable
   private volatile Constructor<Merchant> constructorRef;

   public MerchantJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options selectOptions = JsonReader.Options.of(new String[]{"environment", "production", "sandbox", "useragreementurl", "privacypolicyurl", "name", "use_3d_secure"});
      Intrinsics.checkNotNullExpressionValue(selectOptions, "of(\"environment\", \"produ… \"name\", \"use_3d_secure\")");
      this.options = selectOptions;
      JsonAdapter stringJsonAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "environment");
      Intrinsics.checkNotNullExpressionValue(stringJsonAdapter, "moshi.adapter(String::cl…mptySet(), \"environment\")");
      this.nullableStringAdapter = stringJsonAdapter;
      JsonAdapter environmentJsonAdapter = moshi.adapter(Environment.class, SetsKt.emptySet(), "production");
      Intrinsics.checkNotNullExpressionValue(environmentJsonAdapter, "moshi.adapter(Environmen…emptySet(), \"production\")");
      this.nullableEnvironmentAdapter = environmentJsonAdapter;
      JsonAdapter booleanJsonAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "use3dSecure");
      Intrinsics.checkNotNullExpressionValue(booleanJsonAdapter, "moshi.adapter(Boolean::c…t(),\n      \"use3dSecure\")");
      this.booleanAdapter = booleanJsonAdapter;
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable Merchant value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if(value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("environment");
         this.nullableStringAdapter.toJson(writer, value_.getEnvironment());
         writer.name("production");
         this.nullableEnvironmentAdapter.toJson(writer, value_.getProduction());
         writer.name("sandbox");
         this.nullableEnvironmentAdapter.toJson(writer, value_.getSandbox());
         writer.name("useragreementurl");
         this.nullableStringAdapter.toJson(writer, value_.getUserAgreementUrl());
         writer.name("privacypolicyurl");
         this.nullableStringAdapter.toJson(writer, value_.getPrivacyPolicyUrl());
         writer.name("name");
         this.nullableStringAdapter.toJson(writer, value_.getName());
         writer.name("use_3d_secure");
         // The primitive getter result is boxed so it can be handed to the Boolean adapter.
         this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.getUse3dSecure()));
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // Capacity 30 is the exact length of "GeneratedJsonAdapter(Merchant)": 21 + 8 + 1.
      StringBuilder builder = new StringBuilder(30);
      builder.append("GeneratedJsonAdapter(").append("Merchant").append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   @Override
   public Merchant fromJson(JsonReader reader) {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // Starts as false so a boolean is always available to pass; when the key is absent this
         // false is still passed, but bit 6 stays set in the mask.
         Boolean use3dSecure = Boolean.valueOf(false);
         reader.beginObject();
         // a set bit tells the synthetic constructor to use that parameter's default
         int mask = -1;
         String environment = null;
         Environment production = null;
         Environment sandbox = null;
         String userAgreementUrl = null;
         String privacyPolicyUrl = null;
         String merchantName = null;

         while(reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value.
            int index = reader.selectName(this.options);
            String propertyName;
            switch(index) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               environment = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -2;
               break;
            case 1:
               // A JSON null for production or sandbox clears the bit, so null is passed rather
               // than the default.
               production = (Environment)this.nullableEnvironmentAdapter.fromJson(reader);
               mask &= -3;
               break;
            case 2:
               sandbox = (Environment)this.nullableEnvironmentAdapter.fromJson(reader);
               mask &= -5;
               break;
            case 3:
               userAgreementUrl = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -9;
               break;
            case 4:
               privacyPolicyUrl = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -17;
               break;
            case 5:
               merchantName = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -33;
               break;
            case 6:
               use3dSecure = (Boolean)this.booleanAdapter.fromJson(reader);
               // Unlike the other fields, a null here fails the read with a JsonDataException that
               // names both the property and the JSON key.
               if(use3dSecure == null) {
                  propertyName = "use3dSecure";
                  String jsonName = "use_3d_secure";
                  JsonDataException exception = Util.unexpectedNull(propertyName, jsonName, reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"use3dSec… \"use_3d_secure\", reader)");
                  throw exception;
               }

               mask &= -65;
            }
         }

         reader.endObject();
         // -128 is -1 with bits 0 to 6 cleared. Example: a body missing only "sandbox" and "name"
         // leaves bits 2 and 5 set, giving -128 | 4 | 32 = -92, so the reflective path defaults
         // those two fields.
         if(mask == -128) {
            return new Merchant(environment, production, sandbox, userAgreementUrl, privacyPolicyUrl, merchantName, use3dSecure.booleanValue());
         } else {
            Constructor constructor = this.constructorRef;
            if(constructor == null) {
               Class merchantClass = Merchant.class;
               // Seven property types followed by the int mask and Moshi's marker class; the
               // lookup throws NoSuchMethodException if Merchant declares no constructor with this
               // signature.
               Class[] parameterTypes = new Class[]{String.class, Environment.class, Environment.class, String.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
               constructor = merchantClass.getDeclaredConstructor(parameterTypes);
               this.constructorRef = constructor;
               Intrinsics.checkNotNullExpressionValue(constructor, "Merchant::class.java.get…his.constructorRef = it }");
            }

            // use3dSecure is passed boxed, and newInstance unboxes it into the boolean parameter.
            Object instance = constructor.newInstance(new Object[]{environment, production, sandbox, userAgreementUrl, privacyPolicyUrl, merchantName, use3dSecure, Integer.valueOf(mask), null});
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            return (Merchant)instance;
         }
      } catch (Throwable thrown) {
         // IOException from the reader and reflection exceptions leave unwrapped, even though
         // fromJson declares no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
