/*
 * Dagger members injector for SoldeActivity: on every call, injectMembers takes a Service from the
 * held provider and passes it to injectServices, which assigns the activity's public services
 * field.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SoldeActivity_MembersInjector implements MembersInjector<SoldeActivity> {
  private final Provider<Service> servicesProvider;

  public SoldeActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<SoldeActivity> create(Provider<Service> servicesProvider) {
    return new SoldeActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(SoldeActivity instance) {
    // The provider is asked once per injection, so whether activities share one Service depends on
    // how it is bound.
    injectServices(instance, servicesProvider.get());
  }

  public static void injectServices(SoldeActivity instance, Service services) {
    instance.services = services;
  }
}
