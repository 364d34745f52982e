/*
 * Dagger Factory that assembles a ViewModelFactory from the class-keyed map of ViewModel providers
 * and the saved-state AssistedFactory. of wraps the two providers, and get resolves both and
 * passes the values to the static create.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
   private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;
   private final Provider<SavedStateViewModelFactory.AssistedFactory> factory;

   public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders, Provider<SavedStateViewModelFactory.AssistedFactory> factory) {
      this.viewModelProviders = viewModelProviders;
      this.factory = factory;
   }

   public static ViewModelFactoryProvider of(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders, Provider<SavedStateViewModelFactory.AssistedFactory> factory) {
      return new ViewModelFactoryProvider(viewModelProviders, factory);
   }

   public static ViewModelFactory create(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders, SavedStateViewModelFactory.AssistedFactory factory) {
      return new ViewModelFactory(viewModelProviders, factory);
   }

   /**
    * Nothing is cached here. Each get() calls both providers again and constructs a new
    * ViewModelFactory, so any sharing depends on what those providers return.
    */
   @Override
   public ViewModelFactory get() {
      return create(this.viewModelProviders.get(), this.factory.get());
   }
}
