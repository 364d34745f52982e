/*
 * Converts Environment objects to and from a JSON object with the keys "clientid", "secret" and
 * "url", using one Moshi string adapter for all three values. Reading collects whichever keys
 * appear and records the absent ones as set bits in a mask. When every key was present it calls
 * the public three-argument constructor; otherwise it uses a reflectively found defaults
 * constructor cached in constructorRef. Writing emits the three keys in the same fixed order.
 */
package eu.syrelio.api.model.payment;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

import java.lang.reflect.Constructor;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class EnvironmentJsonAdapter extends JsonAdapter<Environment> {

   /**
    * The name order fixes the indices selectName returns in fromJson (0 clientid, 1 secret, 2
    * url), so reordering these names would send values to the wrong fields.
    */
   private final JsonReader.Options options;

   private final JsonAdapter<String> nullableStringAdapter;

   @Nullable
   private volatile Constructor<Environment> constructorRef;

   public EnvironmentJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options selectOptions = JsonReader.Options.of(new String[]{"clientid", "secret", "url"});
      Intrinsics.checkNotNullExpressionValue(selectOptions, "of(\"clientid\", \"secret\", \"url\")");
      this.options = selectOptions;
      JsonAdapter stringJsonAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "clientID");
      Intrinsics.checkNotNullExpressionValue(stringJsonAdapter, "moshi.adapter(String::cl…  emptySet(), \"clientID\")");
      this.nullableStringAdapter = stringJsonAdapter;
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable Environment value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if(value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("clientid");
         this.nullableStringAdapter.toJson(writer, value_.getClientID());
         writer.name("secret");
         this.nullableStringAdapter.toJson(writer, value_.getSecret());
         writer.name("url");
         this.nullableStringAdapter.toJson(writer, value_.getUrl());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // Capacity 33 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 11 for
      // "Environment" and 1 for ")".
      StringBuilder builder = new StringBuilder(33);
      builder.append("GeneratedJsonAdapter(").append("Environment").append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   @Override
   public Environment fromJson(JsonReader reader) {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         String clientId = null;
         String secret = null;
         String url = null;
         // a set bit tells the synthetic constructor to use that parameter's default
         int mask = -1;

         while(reader.hasNext()) {
            // A key not in options gives -1 and is skipped together with its value, so extra
            // fields never fail the read.
            int index = reader.selectName(this.options);
            switch(index) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               // An explicit JSON null still clears the bit, so null is passed instead of the
               // parameter default; a repeated key overwrites the earlier value.
               clientId = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -2;
               break;
            case 1:
               secret = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -3;
               break;
            case 2:
               url = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -5;
            }
         }

         reader.endObject();
         // -8 is -1 with bits 0 to 2 cleared, meaning all three keys were seen. Example: a body
         // with only clientid and url gives -1 & -2 & -5 = -6, so bit 1 stays set and the
         // reflective path defaults secret.
         if(mask == -8) {
            return new Environment(clientId, secret, url);
         } else {
            Constructor constructor = this.constructorRef;
            if(constructor == null) {
               Class environmentClass = Environment.class;
               Class[] parameterTypes = new Class[]{String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
               constructor = environmentClass.getDeclaredConstructor(parameterTypes);
               this.constructorRef = constructor;
               Intrinsics.checkNotNullExpressionValue(constructor, "Environment::class.java.…his.constructorRef = it }");
            }

            // The trailing null fills the marker parameter, and newInstance unboxes the Integer
            // mask into the int parameter.
            Object instance = constructor.newInstance(new Object[]{clientId, secret, url, Integer.valueOf(mask), null});
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            return (Environment)instance;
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
