/*
 * Immutable value holding a cost center's id, code text, description and active flag, with JSON
 * names declared on the constructor parameters so Moshi can pair the class with
 * CostCenterJsonAdapter. The constructor and copy reject null strings. equals and hashCode cover
 * all four fields, so two instances with the same values compare equal and hash alike.
 */
package eu.syrelio.api.model.business;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(
   generateAdapter = true
)
public final class CostCenter {
   private final String id;
   private final String costCenter;
   private final String description;
   private final boolean active;

   /**
    * Each string is checked before it is assigned, so a null throws at once and no instance ever
    * holds a null field; active is primitive and so cannot be null.
    */
   public CostCenter(@Json(name = "id") String id, @Json(name = "cost_center") String costCenter, @Json(name = "description") String description, @Json(name = "active") boolean active) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(costCenter, "costCenter");
      Intrinsics.checkNotNullParameter(description, "description");
      this.id = id;
      this.costCenter = costCenter;
      this.description = description;
      this.active = active;
   }

   public final boolean getActive() {
      return this.active;
   }

   public final String getCostCenter() {
      return this.costCenter;
   }

   public final String getDescription() {
      return this.description;
   }

   /**
    * Builds a new instance from all four arguments, with the same null checks, and leaves this one
    * unchanged.
    */
   public final CostCenter copy(@Json(name = "id") String id, @Json(name = "cost_center") String costCenter, @Json(name = "description") String description, @Json(name = "active") boolean active) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(costCenter, "costCenter");
      Intrinsics.checkNotNullParameter(description, "description");
      return new CostCenter(id, costCenter, description, active);
   }

   public final String getId() {
      return this.id;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CostCenter)) {
         return false;
      } else {
         CostCenter center = (CostCenter)other;
         if (!Intrinsics.areEqual(this.id, center.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.costCenter, center.costCenter)) {
            return false;
         } else if (!Intrinsics.areEqual(this.description, center.description)) {
            return false;
         } else {
            return this.active == center.active;
         }
      }
   }

   /**
    * Folds the fields in order with multiplier 31, wrapping on int overflow: for field hashes a, b
    * and c with active true the result is ((a*31 + b)*31 + c)*31 + 1, and the last term is 0 when
    * active is false.
    */
   @Override
   public int hashCode() {
      Object field = this.id;
      int result = field.hashCode();
      field = this.costCenter;
      result = (result * 31 + field.hashCode()) * 31;
      field = this.description;
      result = (result + field.hashCode()) * 31;
      boolean isActive = this.active;
      return result + (isActive ? 1 : 0);
   }

   @Override
   public String toString() {
      return "CostCenter(id=" + this.id + ", costCenter=" + this.costCenter + ", description=" + this.description + ", active=" + this.active + ")";
   }
}
