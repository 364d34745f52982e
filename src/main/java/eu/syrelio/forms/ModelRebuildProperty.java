/*
 * A read returns the stored value with no side effect, and the initial value given to the
 * constructor never triggers a build.
 */
package eu.syrelio.forms;

import com.airbnb.epoxy.EpoxyController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

// Property delegate that asks the controller to rebuild its models whenever the value changes.
public final class ModelRebuildProperty<T> implements ReadWriteProperty<EpoxyController, T> {
   private T value;

   @Override
   public void setValue(EpoxyController thisRef, KProperty<?> property, T value) {
      Intrinsics.checkNotNullParameter(thisRef, "thisRef");
      Intrinsics.checkNotNullParameter(property, "property");
      // Equal values are ignored under null-safe equals, so setting the same value twice requests
      // no extra build.
      if (!Intrinsics.areEqual(this.value, value)) {
         this.value = value;
         thisRef.requestModelBuild();
      }

   }

   @Override
   public T getValue(EpoxyController thisRef, KProperty<?> property) {
      Intrinsics.checkNotNullParameter(thisRef, "thisRef");
      Intrinsics.checkNotNullParameter(property, "property");
      return this.value;
   }

   public ModelRebuildProperty(T value) {
      this.value = value;
   }
}
