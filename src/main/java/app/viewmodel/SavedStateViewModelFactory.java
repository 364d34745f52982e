/*
 * Builds saved-state ViewModels on demand. For each request it creates a new ViewModelComponent
 * from the SavedStateHandle supplied by the AndroidX base class, looks up a provider keyed by the
 * exact requested class, and returns that provider's instance. AssistedFactory lets callers supply
 * only the registry owner and default arguments, while the component factory is filled in
 * elsewhere.
 */
package app.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import javax.inject.Provider;

import androidx.savedstate.SavedStateRegistryOwner;

public final class SavedStateViewModelFactory extends AbstractSavedStateViewModelFactory {
   private final ViewModelComponent.ViewModelComponentFactory factory;

   public SavedStateViewModelFactory(SavedStateRegistryOwner owner, @Nullable Bundle defaultArgs, ViewModelComponent.ViewModelComponentFactory savedStateViewModelComponentFactory) {
      super(owner, defaultArgs);
      Intrinsics.checkNotNullParameter(owner, "owner");
      Intrinsics.checkNotNullParameter(savedStateViewModelComponentFactory, "savedStateViewModelComponentFactory");
      this.factory = savedStateViewModelComponentFactory;
   }

   @Override
   protected <VM extends ViewModel> VM create(String key, Class<VM> modelClass, SavedStateHandle handle) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      Intrinsics.checkNotNullParameter(handle, "handle");
      // A new component is created on every call, so each ViewModel gets bindings built around its
      // own handle.
      Provider<ViewModel> viewModelProvider = (Provider)this.factory.create(handle).viewModelProviders().get(modelClass);
      if (viewModelProvider == null) {
         throw (new IllegalStateException(("No ViewModel bound with key " + modelClass).toString()));
      } else {
         Object instance = viewModelProvider.get();
         Intrinsics.checkNotNullExpressionValue(instance, "viewModelProvider.get()");
         ViewModel viewModel = (ViewModel)instance;
         // The class must match exactly. A FooImpl bound under the Foo key fails here, even though
         // the cast to the requested type would succeed.
         if (!Intrinsics.areEqual(viewModel.getClass(), modelClass)) {
            throw (new IllegalStateException(("ViewModel of class " + viewModel.getClass() + " was bound with wrong class key (" + modelClass + ")").toString()));
         } else {
            return (VM) viewModel;
         }
      }
   }

   @FunctionalInterface
   public interface AssistedFactory {
      SavedStateViewModelFactory create(SavedStateRegistryOwner owner, @Nullable Bundle defaultArgs);
   }
}
