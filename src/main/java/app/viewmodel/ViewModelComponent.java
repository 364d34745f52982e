/*
 * Describes a per-handle graph that exposes ViewModel providers keyed by class.
 * ViewModelComponentFactory creates one such graph from a SavedStateHandle.
 */
package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

public interface ViewModelComponent {
   Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders();

   @FunctionalInterface
   public interface ViewModelComponentFactory {
      ViewModelComponent create(SavedStateHandle savedStateHandle);
   }
}
