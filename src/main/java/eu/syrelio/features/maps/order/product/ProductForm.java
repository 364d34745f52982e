/*
 * Value holder for a product form's help options and main options. The lists are stored as passed,
 * without copying, and equality, hash and toString all come from both lists, so two forms are
 * equal when both lists are equal element by element.
 */
package eu.syrelio.features.maps.order.product;

import eu.syrelio.forms.FormItem;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public final class ProductForm {
   private final List<FormItem> helpOptions;
   private final List<FormItem> options;

   public ProductForm(List<? extends FormItem> helpOptions, List<? extends FormItem> options) {
      // The unchecked cast only changes the static element type from a wildcard to FormItem.
      // Writing through the getters must respect the caller's real element type.
      this.helpOptions = (List<FormItem>) helpOptions;
      this.options = (List<FormItem>) options;
   }

   public final List<FormItem> getHelpOptions() {
      return this.helpOptions;
   }

   public final List<FormItem> getOptions() {
      return this.options;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProductForm)) {
         return false;
      } else {
         ProductForm form = (ProductForm)other;
         if (!Objects.equals(this.helpOptions, form.helpOptions)) {
            return false;
         }

         return Objects.equals(this.options, form.options);
      }
   }

   @Override
   public int hashCode() {
      // Combines the two list hashes as 31 × helpOptions hash + options hash, consistent with
      // equals comparing both lists.
      return this.helpOptions.hashCode() * 31 + this.options.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ProductForm(helpOptions=");
      builder.append(this.helpOptions);
      builder.append(", options=");
      builder.append(this.options);
      builder.append(')');
      return builder.toString();
   }
}
