/*
 * Reads and writes CreateCostCenter as a JSON object with keys cost_center, description and
 * active, of which only cost_center must be present. fromJson records in a bit mask whether active
 * was read. When it was, the public three-argument constructor is called directly. When it was
 * not, a constructor that also takes the mask and a marker argument is looked up by reflection
 * once, cached in constructorRef, and called with the mask, so the constructor can tell which
 * value was omitted. toJson writes all three keys in a fixed order.
 */
package eu.syrelio.api.model.business;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.internal.Util;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class CreateCostCenterJsonAdapter extends JsonAdapter<CreateCostCenter> {
   private final Options options;
   private final JsonAdapter<String> stringAdapter;
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonAdapter<Boolean> booleanAdapter;
   /**
    * Cached reflective constructor; it is volatile so that a value stored by one thread is seen by
    * others, and it stays null until the first object arrives without active.
    */
   @Nullable
   private volatile Constructor<CreateCostCenter> constructorRef;

   public CreateCostCenterJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      Options jsonOptions = Options.of("cost_center", "description", "active");
      Intrinsics.checkNotNullExpressionValue(jsonOptions, "of(\"cost_center\", \"description\",\n      \"active\")");
      this.options = jsonOptions;
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "costCenter");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…et(),\n      \"costCenter\")");
      this.stringAdapter = adapter;
      // Same String lookup as stringAdapter, but used for description, whose reads are not checked
      // for null.
      JsonAdapter nullableAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "description");
      Intrinsics.checkNotNullExpressionValue(nullableAdapter, "moshi.adapter(String::cl…mptySet(), \"description\")");
      this.nullableStringAdapter = nullableAdapter;
      adapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "active");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c…ptySet(),\n      \"active\")");
      this.booleanAdapter = adapter;
   }

   // Throws any exception, checked or not, without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public CreateCostCenter fromJson(JsonReader reader) {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // Starts as false, so there is always a value to pass on when the key never appears.
         Boolean active = false;
         reader.beginObject();
         // All bits set means every defaultable argument is still unread; bit 2 (value 4) stands
         // for active.
         int mask = -1;
         String costCenter = null;
         String description = null;

         while(reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     if (index == 2) {
                        active = this.booleanAdapter.fromJson(reader);
                        if (active == null) {
                           JsonDataException exception = Util.unexpectedNull("active", "active", reader);
                           Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"active\",…e\",\n              reader)");
                           throw exception;
                        }

                        // Clearing bit 2 turns -1 into -5, which fromJson later treats as every
                        // defaultable argument supplied.
                        mask &= -5;
                     }
                  } else {
                     // There is no null check: a JSON null, like an absent key, leaves description
                     // null, and that null is passed through as it is.
                     description = this.nullableStringAdapter.fromJson(reader);
                  }
               } else {
                  costCenter = this.stringAdapter.fromJson(reader);
                  if (costCenter == null) {
                     JsonDataException exception = Util.unexpectedNull("costCenter", "cost_center", reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"costCent…   \"cost_center\", reader)");
                     throw exception;
                  }
               }
            } else {
               reader.skipName();
               reader.skipValue();
            }
         }

         reader.endObject();
         // -5 means active was read, so the plain constructor is enough; cost_center is required
         // on both paths.
         if (mask == -5) {
            if (costCenter == null) {
               JsonDataException exception = Util.missingProperty("costCenter", "cost_center", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"costCen…r\",\n              reader)");
               throw exception;
            } else {
               return new CreateCostCenter(costCenter, description, active.booleanValue());
            }
         } else {
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
               // The extra int receives the mask, and the last parameter type is Moshi's marker,
               // which keeps this signature apart from the public one. The lookup runs only while
               // the cache is empty.
               constructor = CreateCostCenter.class.getDeclaredConstructor(String.class, String.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = constructor;
               Intrinsics.checkNotNullExpressionValue(constructor, "CreateCostCenter::class.…his.constructorRef = it }");
            }

            Object[] args = new Object[]{null, null, null, null, null};
            if (costCenter == null) {
               JsonDataException exception = Util.missingProperty("costCenter", "cost_center", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"costCen…\", \"cost_center\", reader)");
               throw exception;
            } else {
               args[0] = costCenter;
               args[1] = description;
               args[2] = active;
               // With active absent the mask stays -1, which tells the constructor that its active
               // argument was not supplied; the marker slot stays null.
               args[3] = mask;
               args[4] = null;
               Object instance = constructor.newInstance(args);
               Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
               return (CreateCostCenter)instance;
            }
         }
      } catch (Throwable thrown) {
         // Whatever is caught, including JsonDataException and IOException from the reader, is
         // rethrown as it is, so callers still receive it even though fromJson declares no checked
         // exception.
         throw rethrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, @Nullable CreateCostCenter value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value is refused; wrapping the adapter with nullSafe() is the way to write null.
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("cost_center");
         this.stringAdapter.toJson(writer, value.getCostCenter());
         writer.name("description");
         this.nullableStringAdapter.toJson(writer, value.getDescription());
         writer.name("active");
         this.booleanAdapter.toJson(writer, value.getActive());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // 38 is the exact length of the result: 21 for the prefix, 16 for the class name and 1 for
      // the parenthesis.
      String result = (new StringBuilder(38)).append("GeneratedJsonAdapter(").append("CreateCostCenter").append(')').toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
