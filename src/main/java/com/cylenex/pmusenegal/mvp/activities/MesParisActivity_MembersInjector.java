/*
 * Sets MesParisActivity's public services field: each injectMembers call asks the stored provider
 * for a Service and hands it to injectServices, which assigns it directly.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MesParisActivity_MembersInjector implements MembersInjector<MesParisActivity> {
  private final Provider<Service> servicesProvider;

  public MesParisActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<MesParisActivity> create(Provider<Service> servicesProvider) {
    return new MesParisActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(MesParisActivity instance) {
    // Calls get on every injection, so the provider's scope decides whether instances are shared.
    injectServices(instance, servicesProvider.get());
  }

  public static void injectServices(MesParisActivity instance, Service services) {
    instance.services = services;
  }
}
