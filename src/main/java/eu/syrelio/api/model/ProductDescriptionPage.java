/*
 * Value holder for a possibly null list of description items, with equality, hash code and text
 * form all derived from that list alone.
 */
package eu.syrelio.api.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ProductDescriptionPage {
   @org.jetbrains.annotations.Nullable
   private List<DescriptionItemUnion> items;

   @Override
   public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProductDescriptionPage)) {
         return false;
      } else {
         ProductDescriptionPage page = (ProductDescriptionPage)other;
         // Intrinsics.areEqual is null-safe, so two pages whose lists are both null compare equal.
         if (!Intrinsics.areEqual(this.items, page.items)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // A null list hashes to 0, which keeps this consistent with equals treating two null lists
      // as equal.
      return this.items == null ? 0 : this.items.hashCode();
   }

   @Override
   public String toString() {
      return "ProductDescriptionPage(items=" + this.items + ')';
   }
}
