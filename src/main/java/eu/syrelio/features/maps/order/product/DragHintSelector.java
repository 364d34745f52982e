/*
 * Reduces an array of latest hint values to one hint by scanning in order and returning the first
 * element not equal to DragHint's default. It returns the default when the array is empty, when
 * every element equals the default, or when the first non-default element is not a DragHint.
 */
package eu.syrelio.features.maps.order.product;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Picks the first hint that is not NONE
final class DragHintSelector extends Lambda<DragHint> implements Function1<Object[], DragHint> {
   /**
    * One shared instance; invoke keeps no state between calls.
    */
   public static final DragHintSelector INSTANCE = new DragHintSelector();

   @Override
   public final DragHint invoke(Object[] values) {
      DragHint hint = null;
      int index = 0;
      int length = values.length;

      Object found;
      while(true) {
         if (index >= length) {
            found = null;
            break;
         }

         Object value = values[index];
         // A null element is not equal to the default, so it stops the scan, and because it fails
         // the instanceof check the default is returned.
         if (!Objects.equals(value, DragHint.Companion.getDefault())) {
            found = value;
            break;
         }

         ++index;
      }

      if (found instanceof DragHint) {
         hint = (DragHint)found;
      }

      DragHint result = hint;
      if (hint == null) {
         result = DragHint.Companion.getDefault();
      }

      return result;
   }

   DragHintSelector() {
      super(1);
   }
}
