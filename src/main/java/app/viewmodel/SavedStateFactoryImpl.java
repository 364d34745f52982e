/*
 * Adapts a SavedStateViewModelFactoryProvider to the AssistedFactory interface. Callers that hold
 * only an owner and default arguments get a SavedStateViewModelFactory built with a freshly
 * fetched component factory.
 */
package app.viewmodel;

import android.os.Bundle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import androidx.savedstate.SavedStateRegistryOwner;

public final class SavedStateFactoryImpl implements SavedStateViewModelFactory.AssistedFactory {
   private final SavedStateViewModelFactoryProvider component;

   SavedStateFactoryImpl(SavedStateViewModelFactoryProvider component) {
      this.component = component;
   }

   /**
    * Wraps one adapter instance in a Dagger InstanceFactory, so every get() returns that same
    * adapter.
    */
   public static Provider<SavedStateViewModelFactory.AssistedFactory> provide(SavedStateViewModelFactoryProvider component) {
      return InstanceFactory.create(new SavedStateFactoryImpl(component));
   }

   @Override
   public SavedStateViewModelFactory create(SavedStateRegistryOwner owner, Bundle defaultArgs) {
      return this.component.createWithOwner(owner, defaultArgs);
   }
}
