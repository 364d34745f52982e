/*
 * Static helpers that treat a plain String as an option type: creating one only checks for null
 * and returns the same string, while equality, hashing and text all come from that string.
 */
package eu.syrelio.forms;

import kotlin.jvm.internal.Intrinsics;

public final class FormOptionType {
   public static String constructorImpl(String string) {
      Intrinsics.checkNotNullParameter(string, "string");
      return string;
   }

   public static final boolean equalsImpl(String first, String second) {
      return Intrinsics.areEqual(first, second);
   }

   public static int hashCodeImpl(String value) {
      return value.hashCode();
   }

   public static String toStringImpl(String value) {
      return "FormOptionType(string=" + value + ')';
   }
}
