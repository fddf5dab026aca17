/*
 * Adapts NetworkModule.providesService to Provider by chaining a NetworkService provider into the
 * Service wrapper that the screens call. Each get builds a new Service.
 */
package com.cylenex.pmusenegal.networking;

import javax.inject.Provider;

/**
 * Provides the Service of a NetworkModule from its NetworkService provider.
 */
public final class NetworkModule_ProvidesServiceFactory implements Provider<Service> {
    private final NetworkModule module;
    private final Provider<NetworkService> networkServiceProvider;

    public NetworkModule_ProvidesServiceFactory(NetworkModule module, Provider<NetworkService> networkServiceProvider) {
        this.module = module;
        this.networkServiceProvider = networkServiceProvider;
    }

    @Override
    public Service get() {
        // The NetworkService is fetched first, so a failure while building Retrofit surfaces here,
        // before any Service is constructed.
        return module.providesService(networkServiceProvider.get());
    }

    public static NetworkModule_ProvidesServiceFactory create(NetworkModule module, Provider<NetworkService> networkServiceProvider) {
        return new NetworkModule_ProvidesServiceFactory(module, networkServiceProvider);
    }
}
