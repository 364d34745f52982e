/*
 * Bridges the injected component-factory provider to SavedStateViewModelFactory. createWithOwner
 * pulls a component factory from the provider on each call and passes it, with the owner and
 * default arguments, to the static create, which only invokes the constructor.
 */
package app.viewmodel;

import android.os.Bundle;

import javax.inject.Provider;

import androidx.savedstate.SavedStateRegistryOwner;

public final class SavedStateViewModelFactoryProvider {
   private final Provider<ViewModelComponent.ViewModelComponentFactory> factories;

   public SavedStateViewModelFactoryProvider(Provider<ViewModelComponent.ViewModelComponentFactory> factories) {
      this.factories = factories;
   }

   public static SavedStateViewModelFactoryProvider of(Provider<ViewModelComponent.ViewModelComponentFactory> factories) {
      return new SavedStateViewModelFactoryProvider(factories);
   }

   public static SavedStateViewModelFactory create(SavedStateRegistryOwner owner, Bundle defaultArgs, ViewModelComponent.ViewModelComponentFactory savedStateViewModelFactory) {
      return new SavedStateViewModelFactory(owner, defaultArgs, savedStateViewModelFactory);
   }

   /**
    * The owner must be non-null because the constructor checks it; defaultArgs may be null.
    */
   public SavedStateViewModelFactory createWithOwner(SavedStateRegistryOwner owner, Bundle defaultArgs) {
      return create(owner, defaultArgs, (ViewModelComponent.ViewModelComponentFactory)this.factories.get());
   }
}
