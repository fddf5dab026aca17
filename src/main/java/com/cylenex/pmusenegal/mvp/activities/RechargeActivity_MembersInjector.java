/*
 * Fills RechargeActivity's injected services field: injectMembers takes one Service from the
 * provider and passes it to injectServices.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeActivity_MembersInjector implements MembersInjector<RechargeActivity> {
    private final Provider<Service> servicesProvider;

    public RechargeActivity_MembersInjector(Provider<Service> servicesProvider) {
        this.servicesProvider = servicesProvider;
    }

    @Override
    public void injectMembers(RechargeActivity instance) {
        injectServices(instance, servicesProvider.get());
    }

    public static MembersInjector<RechargeActivity> create(Provider<Service> servicesProvider) {
        return new RechargeActivity_MembersInjector(servicesProvider);
    }

    /**
     * Assigns the field directly, which requires services to be non-private. This static method
     * can also be called on its own with any Service.
     */
    public static void injectServices(RechargeActivity instance, Service services) {
        instance.services = services;
    }
}
