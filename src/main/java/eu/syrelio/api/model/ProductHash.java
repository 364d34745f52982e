/*
 * Immutable pair of a hash string and a list of product ids, mapped to the JSON keys "producthash"
 * and "productids". @JsonClass asks Moshi's code generator for an adapter instead of reflection.
 * Equality, hash code and copy all use both fields.
 */
package eu.syrelio.api.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(
   generateAdapter = true
)
public final class ProductHash {
   private final String hash;
   private final List<String> productIds;

   public ProductHash(@Json(name = "producthash") String hash, @Json(name = "productids") List<String> productIds) {
      // Both arguments are checked here, so a null fails at construction instead of later. The
      // list is stored by reference, so later changes the caller makes to it show through
      // getProductIds and affect equals and hashCode.
      Intrinsics.checkNotNullParameter(hash, "hash");
      Intrinsics.checkNotNullParameter(productIds, "productIds");
      this.hash = hash;
      this.productIds = productIds;
   }

   public final String getHash() {
      return this.hash;
   }

   public final List<String> getProductIds() {
      return this.productIds;
   }

   /**
    * Both values must be passed explicitly, and the result goes through the same null-checking
    * constructor.
    */
   public final ProductHash copy(@Json(name = "producthash") String hash, @Json(name = "productids") List<String> productIds) {
      Intrinsics.checkNotNullParameter(hash, "hash");
      Intrinsics.checkNotNullParameter(productIds, "productIds");
      return new ProductHash(hash, productIds);
   }

   @Override
   public String toString() {
      return "ProductHash(hash=" + this.hash + ", productIds=" + this.productIds + ')';
   }

   @Override
   public int hashCode() {
      int result = this.hash.hashCode();
      // The result is 31 * hash.hashCode() + productIds.hashCode(), built from the same two fields
      // that equals compares. List.hashCode depends on element order, so the same ids in another
      // order usually hash differently.
      result = result * 31 + this.productIds.hashCode();
      return result;
   }

   @Override
   public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProductHash)) {
         return false;
      } else {
         ProductHash productHash = (ProductHash)other;
         if (!Intrinsics.areEqual(this.hash, productHash.hash)) {
            return false;
         } else if (!Intrinsics.areEqual(this.productIds, productHash.productIds)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
