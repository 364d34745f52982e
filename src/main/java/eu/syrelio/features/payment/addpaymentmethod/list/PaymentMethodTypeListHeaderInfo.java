/*
 * Immutable value holding the title, body text and optional image reference for the top of the
 * payment method type list. It is the only field of PaymentMethodTypeListHeaderModel, so its
 * equals and hashCode decide when Epoxy rebinds that header.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import org.jetbrains.annotations.Nullable;

import app.common.Text;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethodTypeListHeaderInfo {
   private final Text title;
   private final Text text;
   /**
    * May be null; a null image is compared null-aware in equals and counts as 0 in hashCode.
    */
   @Nullable
   private final String image;

   public PaymentMethodTypeListHeaderInfo(Text title, Text text, @Nullable String image) {
      super();
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(text, "text");
      this.title = title;
      this.text = text;
      this.image = image;
   }

   @Nullable
   public final String getImage() {
      return this.image;
   }

   public final Text getText() {
      return this.text;
   }

   public final Text getTitle() {
      return this.title;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof PaymentMethodTypeListHeaderInfo)) {
         return false;
      } else {
         PaymentMethodTypeListHeaderInfo other = (PaymentMethodTypeListHeaderInfo)o;
         if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.text, other.text)) {
            return false;
         } else {
            // Title and text are checked first, and image only decides once both of them match.
            return Intrinsics.areEqual(this.image, other.image);
         }
      }
   }

   @Override
   public int hashCode() {
      int titleHash = this.title.hashCode();
      int textHash = this.text.hashCode();
      String image = this.image;
      int imageHash;
      if (image == null) {
         imageHash = 0;
      } else {
         imageHash = image.hashCode();
      }

      // Combines the hashes in field order with multiplier 31: title 1, text 2 and a null image
      // give (1 * 31 + 2) * 31 + 0 = 1023.
      return (titleHash * 31 + textHash) * 31 + imageHash;
   }

   @Override
   public String toString() {
      return "PaymentMethodTypeListHeaderInfo(title=" + this.title + ", text=" + this.text + ", image=" + this.image + ')';
   }
}
