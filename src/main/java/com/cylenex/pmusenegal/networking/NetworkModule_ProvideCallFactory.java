/*
 * Adapts NetworkModule.provideCall to the Provider interface, so the graph can ask for the
 * Retrofit instance on demand.
 */
package com.cylenex.pmusenegal.networking;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides the Retrofit instance of a NetworkModule.
 */
public final class NetworkModule_ProvideCallFactory implements Provider<Retrofit> {
    private final NetworkModule module;

    public NetworkModule_ProvideCallFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Retrofit get() {
        // Nothing is cached here: each get runs provideCall again, which builds a new OkHttp
        // client and Retrofit.
        return module.provideCall();
    }

    public static NetworkModule_ProvideCallFactory create(NetworkModule module) {
        return new NetworkModule_ProvideCallFactory(module);
    }
}
