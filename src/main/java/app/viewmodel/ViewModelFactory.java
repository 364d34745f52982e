/*
 * Backs ViewModelProvider for injected ViewModels. create looks up a provider by the exact class,
 * falls back to the first bound class that can be assigned to the requested one, and asks that
 * provider for a new instance. ViewModels that need saved state come instead from the assisted
 * factory, which builds one factory per owner with its default arguments.
 */
package app.viewmodel;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates ViewModels from the injected provider map; ViewModels that need a SavedStateHandle come
 * from the factory that createSavedStateFactory builds for one owner.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
   private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders;
   private final SavedStateViewModelFactory.AssistedFactory savedStateFactory;

   public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders, SavedStateViewModelFactory.AssistedFactory savedStateFactory) {
      this.viewModelProviders = viewModelProviders;
      this.savedStateFactory = savedStateFactory;
   }

   public SavedStateViewModelFactory createSavedStateFactory(SavedStateRegistryOwner owner, @Nullable Bundle defaultArgs) {
      return savedStateFactory.create(owner, defaultArgs);
   }

   @Override
   @SuppressWarnings("unchecked")
   public <T extends ViewModel> T create(Class<T> modelClass) {
      // The exact key is tried first.
      Provider<ViewModel> provider = viewModelProviders.get(modelClass);
      if (provider == null) {
         // Fallback: a request for a supertype or interface takes the first bound subclass. When
         // several match, the map's iteration order decides.
         for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : viewModelProviders.entrySet()) {
            if (modelClass.isAssignableFrom(entry.getKey())) {
               provider = entry.getValue();
               break;
            }
         }
      }
      if (provider == null) {
         // An unbound class fails at once instead of giving null to the provider.
         throw new IllegalArgumentException("No ViewModel bound for " + modelClass);
      }
      // Unchecked cast: the provider was found under this class or a subclass of it, so the
      // instance is a T as long as each key in the map is paired with a provider of that class.
      return (T) provider.get();
   }
}
