/*
 * Assigns the services field of a Services instance from a Provider; injectMembers fetches a value
 * from the provider on each call and passes it to injectServices, which only assigns it.
 */
package com.cylenex.pmusenegal.utils.service;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Services_MembersInjector implements MembersInjector<Services> {
  private final Provider<Service> servicesProvider;

  public Services_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<Services> create(Provider<Service> servicesProvider) {
    return new Services_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(Services instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static void injectServices(Services instance, Service services) {
    instance.services = services;
  }
}
