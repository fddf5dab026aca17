/*
 * Assigns ServiceReceiver's public services field from a Provider; each injectMembers call asks
 * the provider for a value and passes it to injectServices.
 */
package com.cylenex.pmusenegal.utils.service;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceReceiver_MembersInjector implements MembersInjector<ServiceReceiver> {
  private final Provider<Service> servicesProvider;

  public ServiceReceiver_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<ServiceReceiver> create(Provider<Service> servicesProvider) {
    return new ServiceReceiver_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(ServiceReceiver instance) {
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Does only the bare assignment, for callers that already hold a Service.
   */
  public static void injectServices(ServiceReceiver instance, Service services) {
    instance.services = services;
  }
}
