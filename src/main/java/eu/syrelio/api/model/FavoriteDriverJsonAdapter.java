/*
 * Converts FavoriteDriver objects to and from a JSON object with seven optional string keys, all
 * handled by one shared nullable String adapter. Reading walks the object once, stores each
 * recognised value and clears that key's bit in a mask. When all seven keys were seen, the plain
 * constructor is called. Otherwise a reflective constructor that takes the mask is looked up once,
 * cached and invoked. Writing always emits the same seven keys in a fixed order.
 */
package eu.syrelio.api.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class FavoriteDriverJsonAdapter extends JsonAdapter<FavoriteDriver> {
   @org.jetbrains.annotations.Nullable
   private volatile Constructor<FavoriteDriver> constructorRef;
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonReader.Options options;

   public FavoriteDriverJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // The order of names fixes the indexes selectName returns, and each index matches one bit of
      // the mask in fromJson.
      JsonReader.Options names = JsonReader.Options.of("id", "name", "fahrer_bild", "zentrale", "zentralen_bild", "label", "stadt");
      Intrinsics.checkNotNullExpressionValue(names, "of(\"id\", \"name\", \"fahrer…_bild\", \"label\", \"stadt\")");
      this.options = names;
      // One nullable String adapter serves every field. The last argument is only the property
      // name Moshi uses when reporting errors.
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "iD");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…,\n      emptySet(), \"iD\")");
      this.nullableStringAdapter = adapter;
   }

   @Override
   public FavoriteDriver fromJson(JsonReader reader) {
      // Reflection and reader exceptions are passed on unchecked
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         // Bit i stays set while the key at options index i is unseen. For example, reading only
         // id and name clears bits 0 and 1 (-1 & -2 & -3 = -4). A JSON null still clears its bit,
         // so an explicit null replaces any default.
         int mask0 = -1;
         String iD = null;
         String name = null;
         String image = null;
         String headquarter = null;
         String headquarterImage = null;
         String label = null;
         String city = null;

         while(reader.hasNext()) {
            switch (reader.selectName(this.options)) {
               case -1:
                  // Unknown keys are skipped together with their values, so extra keys never fail
                  // parsing.
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  iD = this.nullableStringAdapter.fromJson(reader);
                  mask0 &= -2;
                  break;
               case 1:
                  name = this.nullableStringAdapter.fromJson(reader);
                  mask0 &= -3;
                  break;
               case 2:
                  image = this.nullableStringAdapter.fromJson(reader);
                  mask0 &= -5;
                  break;
               case 3:
                  headquarter = this.nullableStringAdapter.fromJson(reader);
                  mask0 &= -9;
                  break;
               case 4:
                  headquarterImage = this.nullableStringAdapter.fromJson(reader);
                  mask0 &= -17;
                  break;
               case 5:
                  label = this.nullableStringAdapter.fromJson(reader);
                  mask0 &= -33;
                  break;
               case 6:
                  city = this.nullableStringAdapter.fromJson(reader);
                  mask0 &= -65;
            }
         }

         reader.endObject();
         // -128 has exactly the low seven bits clear, so this branch is taken only when every key
         // appeared at least once.
         if (mask0 == -128) {
            return new FavoriteDriver(iD, name, image, headquarter, headquarterImage, label, city);
         }

         Constructor<FavoriteDriver> localConstructor = this.constructorRef;
         if (localConstructor == null) {
            localConstructor = FavoriteDriver.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
            this.constructorRef = localConstructor;
            Intrinsics.checkNotNullExpressionValue(localConstructor, "FavoriteDriver::class.ja…his.constructorRef = it }");
         }

         // The mask tells this constructor which parameters to replace with their declared
         // defaults. The trailing null fills the marker parameter that sets it apart from the
         // seven-argument constructor.
         FavoriteDriver result = (FavoriteDriver)localConstructor.newInstance(iD, name, image, headquarter, headquarterImage, label, city, mask0, null);
         Intrinsics.checkNotNullExpressionValue(result, "localConstructor.newInst…torMarker */ null\n      )");
         return result;
      } catch (Throwable thrown) {
         // The original exception is rethrown unchanged, checked ones included, so callers see the
         // real IOException or reflection error instead of a wrapper.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @org.jetbrains.annotations.Nullable FavoriteDriver value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null top-level value is rejected here instead of being written as JSON null.
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }

      writer.beginObject();
      // All seven names are written even when a property is null; whether a null pair appears in
      // the output depends on the writer's serializeNulls setting.
      writer.name("id");
      this.nullableStringAdapter.toJson(writer, value.getId());
      writer.name("name");
      this.nullableStringAdapter.toJson(writer, value.getName());
      writer.name("fahrer_bild");
      this.nullableStringAdapter.toJson(writer, value.getImage());
      writer.name("zentrale");
      this.nullableStringAdapter.toJson(writer, value.getHeadquarter());
      writer.name("zentralen_bild");
      this.nullableStringAdapter.toJson(writer, value.getHeadquarterImage());
      writer.name("label");
      this.nullableStringAdapter.toJson(writer, value.getLabel());
      writer.name("stadt");
      this.nullableStringAdapter.toJson(writer, value.getCity());
      writer.endObject();
   }

   @Override
   public String toString() {
      // 36 is the exact length of the result: a 21-character prefix, the 14-character type name
      // and one closing parenthesis.
      StringBuilder builder = new StringBuilder(36);
      builder.append("GeneratedJsonAdapter(");
      builder.append("FavoriteDriver");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   /**
    * Erasure makes this cast unchecked, so any Throwable passes through without being declared.
    * The method never returns; the RuntimeException return type only allows callers to write throw
    * sneakyThrow(...).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
