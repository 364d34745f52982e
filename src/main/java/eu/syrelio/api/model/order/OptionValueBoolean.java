/*
 * Option value that carries a nullable Boolean alongside an id and type, mapped from the JSON keys
 * "id", "typ" and "wert". Equality, hashing and toString combine all three, reading id and type
 * through the getters. A null value is a third state besides true and false and is kept as such.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class OptionValueBoolean extends OptionValue {
   private final String id;
   private final String type;
   @Nullable
   private final Boolean value;

   public OptionValueBoolean(@Json(name = "id") String id, @Json(name = "typ") String type, @Json(name = "wert") @Nullable Boolean value) {
      // Passes only id and type to the superclass; this class keeps its own value field, and the
      // id and type getters are overridden.
      super(id, type);
      // These checks run after super(id, type) has already received both arguments, but a null
      // still fails construction here.
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(type, "type");
      this.id = id;
      this.type = type;
      this.value = value;
   }

   @Override
   public String getId() {
      return this.id;
   }

   @Override
   public String getType() {
      return this.type;
   }

   @Nullable
   public final Boolean getValue() {
      return this.value;
   }

   public final OptionValueBoolean copy(@Json(name = "id") String id, @Json(name = "typ") String type, @Json(name = "wert") @Nullable Boolean value) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(type, "type");
      return new OptionValueBoolean(id, type, value);
   }

   @Override
   public String toString() {
      return "OptionValueBoolean(id=" + this.getId() + ", type=" + this.getType() + ", value=" + this.value + ")";
   }

   @Override
   public int hashCode() {
      // Id and type come through the overridden getters, and a null value contributes 0.
      int result = this.getId().hashCode();
      result = (result * 31 + this.getType().hashCode()) * 31 + (this.value == null ? 0 : this.value.hashCode());
      return result;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Only OptionValueBoolean instances can be equal, so an object of another OptionValue type
      // with the same id and type is not.
      if (this == other) {
         return true;
      } else if (!(other instanceof OptionValueBoolean)) {
         return false;
      } else {
         OptionValueBoolean option = (OptionValueBoolean)other;
         if (!Intrinsics.areEqual(this.getId(), option.getId())) {
            return false;
         } else if (!Intrinsics.areEqual(this.getType(), option.getType())) {
            return false;
         } else {
            return Intrinsics.areEqual(this.value, option.value);
         }
      }
   }
}
