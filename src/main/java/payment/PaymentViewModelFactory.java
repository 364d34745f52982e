/*
 * Dagger factory for PaymentMethodViewModel. Each call to get pulls a SavedStateHandle and an
 * ApiService from the providers and builds a new view model through newInstance, so two calls
 * never return the same instance.
 */
package payment;

import androidx.lifecycle.SavedStateHandle;

import app.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModelFactory implements Factory<PaymentMethodViewModel> {

	private final Provider<SavedStateHandle> savedStateHandleProvider;
	private final Provider<ApiService> apiServiceProvider;

	public PaymentViewModelFactory(
			Provider<SavedStateHandle> savedStateHandleProvider,
			Provider<ApiService> apiServiceProvider) {
		this.savedStateHandleProvider = savedStateHandleProvider;
		this.apiServiceProvider = apiServiceProvider;
	}

	@Override
	public PaymentMethodViewModel get() {
		return newInstance(savedStateHandleProvider.get(), apiServiceProvider.get());
	}

	public static PaymentViewModelFactory create(
			Provider<SavedStateHandle> savedStateHandleProvider,
			Provider<ApiService> apiServiceProvider) {
		return new PaymentViewModelFactory(savedStateHandleProvider, apiServiceProvider);
	}

	/**
	 * Builds the view model directly from dependencies already in hand, without going through
	 * providers.
	 */
	public static PaymentMethodViewModel newInstance(SavedStateHandle savedStateHandle, ApiService apiService) {
		return new PaymentMethodViewModel(savedStateHandle, apiService);
	}
}
