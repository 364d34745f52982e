/*
 * Immutable id and name pair with JSON names on the constructor parameters, read and written
 * through CostCenterSelectionJsonAdapter. The constructor and copy reject null strings, and equals
 * and hashCode use both fields.
 */
package eu.syrelio.api.model.business;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(
   generateAdapter = true
)
public final class CostCenterSelection {
   private final String id;
   private final String name;

   public CostCenterSelection(@Json(name = "id") String id, @Json(name = "name") String name) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(name, "name");
      this.id = id;
      this.name = name;
   }

   public final String getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public final CostCenterSelection copy(@Json(name = "id") String id, @Json(name = "name") String name) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(name, "name");
      return new CostCenterSelection(id, name);
   }

   /**
    * Equal only to another CostCenterSelection with an equal id and an equal name; any other type,
    * including null, gives false.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CostCenterSelection)) {
         return false;
      } else {
         CostCenterSelection selection = (CostCenterSelection)other;
         if (!Intrinsics.areEqual(this.id, selection.id)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.name, selection.name);
         }
      }
   }

   /**
    * Combines as the id hash times 31 plus the name hash, wrapping on overflow, so swapping id and
    * name usually gives a different hash.
    */
   @Override
   public int hashCode() {
      Object field = this.id;
      int result = field.hashCode();
      field = this.name;
      result = result * 31 + field.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "CostCenterSelection(id=" + this.id + ", name=" + this.name + ")";
   }
}
