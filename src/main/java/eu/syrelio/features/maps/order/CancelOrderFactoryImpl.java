/*
 * Adapts CancelOrderUseCaseCreator to the CancelOrderUseCase.Factory interface, so callers can
 * build a use case from just an order id. createFactory wraps one adapter in a Dagger
 * InstanceFactory, which hands back that same instance on every get.
 */
package eu.syrelio.features.maps.order;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CancelOrderFactoryImpl implements CancelOrderUseCase.Factory {
    private final CancelOrderUseCaseCreator delegate;

    CancelOrderFactoryImpl(CancelOrderUseCaseCreator cancelOrderUseCaseCreator) {
        this.delegate = cancelOrderUseCaseCreator;
    }

    public static Provider<CancelOrderUseCase.Factory> createFactory(CancelOrderUseCaseCreator cancelOrderUseCaseCreator) {
        return InstanceFactory.create(new CancelOrderFactoryImpl(cancelOrderUseCaseCreator));
    }

    @Override
    public CancelOrderUseCase create(String orderId) {
        // Each call builds a new use case; the adapter itself holds no per-order state.
        return delegate.createForOrder(orderId);
    }
}
