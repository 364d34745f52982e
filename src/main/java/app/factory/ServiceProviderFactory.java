/*
 * Dagger factory that builds a ServiceGrpc stub: get fetches a Host and a Channel from their
 * providers on every call and hands them to the module's provideServiceStub, so each call may
 * yield a new stub.
 */
package app.factory;

import api.ServiceGrpc;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.grpc.Channel;

import javax.inject.Provider;

import network.Host;

public final class ServiceProviderFactory implements Factory<ServiceGrpc.ServiceStub> {

	private final ServiceModule provider;
	private final Provider<Host> hostProvider;
	private final Provider<Channel> channel;

	public ServiceProviderFactory(ServiceModule provider, Provider<Host> hostProvider, Provider<Channel> channel) {
		this.provider = provider;
		this.hostProvider = hostProvider;
		this.channel = channel;
	}

	/**
	 * Static creator equivalent to calling the constructor.
	 */
	public static ServiceProviderFactory create(ServiceModule provider, Provider<Host> hostProvider,
																	Provider<Channel> channel) {
		return new ServiceProviderFactory(provider, hostProvider, channel);
	}

	public static ServiceGrpc.ServiceStub provide(ServiceModule provider, Host hostProvider,
																										 Channel channel) {
		// Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if
		// the module returns null.
		return Preconditions.checkNotNull(provider.provideServiceStub(hostProvider, channel), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ServiceGrpc.ServiceStub get() {
		return provide(this.provider, this.hostProvider.get(), this.channel.get());
	}
}
