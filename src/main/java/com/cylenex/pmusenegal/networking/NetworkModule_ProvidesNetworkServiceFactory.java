/*
 * Adapts NetworkModule.providesNetworkService to Provider. Each get pulls a Retrofit from the
 * injected provider and lets the module turn it into an implementation of the NetworkService
 * interface.
 */
package com.cylenex.pmusenegal.networking;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides the NetworkService of a NetworkModule from its Retrofit provider.
 */
public final class NetworkModule_ProvidesNetworkServiceFactory implements Provider<NetworkService> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvidesNetworkServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public NetworkService get() {
        // The Retrofit provider is asked again on every get, so whether calls share one Retrofit
        // depends on which provider create was given.
        return module.providesNetworkService(retrofitProvider.get());
    }

    public static NetworkModule_ProvidesNetworkServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new NetworkModule_ProvidesNetworkServiceFactory(module, retrofitProvider);
    }
}
