/*
 * Dagger members injector that sets ChargementActivity's services field from the Provider it was
 * created with.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargementActivity_MembersInjector implements MembersInjector<ChargementActivity> {
  private final Provider<Service> servicesProvider;

  public ChargementActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<ChargementActivity> create(Provider<Service> servicesProvider) {
    return new ChargementActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(ChargementActivity instance) {
    // Asks the provider for an instance on each injection, so the provider's scope decides whether
    // instances are shared.
    injectServices(instance, servicesProvider.get());
  }

  public static void injectServices(ChargementActivity instance, Service services) {
    instance.services = services;
  }
}
