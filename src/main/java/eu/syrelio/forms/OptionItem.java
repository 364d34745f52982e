/*
 * Immutable choice made of an id and display text, used inside single and multi option items.
 * Equality and hash use both fields, so two choices with the same id but different text are
 * unequal.
 */
package eu.syrelio.forms;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import app.common.Text;

public final class OptionItem {
   private final String id;
   private final Text value;

   public final String getId() {
      return this.id;
   }

   public final Text getValue() {
      return this.value;
   }

   public OptionItem(String id, Text value) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(value, "value");
      this.id = id;
      this.value = value;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OptionItem)) {
         return false;
      } else {
         OptionItem that = (OptionItem)other;
         if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.value, that.value);
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the id first and then the text with factor 31, the same two fields that equals
      // compares.
      return this.id.hashCode() * 31 + this.value.hashCode();
   }

   @Override
   public String toString() {
      return "Option(id=" + this.id + ", value=" + this.value + ')';
   }
}
