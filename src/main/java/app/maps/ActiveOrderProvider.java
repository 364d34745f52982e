/*
 * Dagger factory that builds the OrderPoller: it pulls a repository and a fragment from their
 * providers and hands both to ActiveOrderModule.provideActiveOrder. The static create and
 * provideActiveOrderInstance let generated code build the factory or call the module directly.
 */
package app.maps;

import app.order.OrderPoller;
import app.order.ActiveOrdersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.syrelio.features.maps.active.ActiveOrderFragment;

import javax.inject.Provider;

public final class ActiveOrderProvider implements Factory<OrderPoller> {

	private final ActiveOrderModule module;
	private final Provider<ActiveOrdersRepository> repositoryProvider;
	private final Provider<ActiveOrderFragment> fragmentProvider;

	public ActiveOrderProvider(ActiveOrderModule module, Provider<ActiveOrdersRepository> repositoryProvider, Provider<ActiveOrderFragment> fragmentProvider) {
		this.module = module;
		this.repositoryProvider = repositoryProvider;
		this.fragmentProvider = fragmentProvider;
	}

	@Override public OrderPoller get() {
		// Both providers are queried on every get, and nothing is cached in this class.
		return provideActiveOrderInstance(module, repositoryProvider.get(), fragmentProvider.get());
	}

	public static ActiveOrderProvider create(
			ActiveOrderModule module, Provider<ActiveOrdersRepository> repositoryProvider,
			Provider<ActiveOrderFragment> fragmentProvider) {
		return new ActiveOrderProvider(module, repositoryProvider, fragmentProvider);
	}

	public static OrderPoller provideActiveOrderInstance(
			ActiveOrderModule module, ActiveOrdersRepository repository,
			ActiveOrderFragment fragment) {

		// A null from the module method throws a NullPointerException here instead of reaching the
		// caller.
		return Preconditions.checkNotNullFromProvides(module.provideActiveOrder(repository, fragment));
	}

}
