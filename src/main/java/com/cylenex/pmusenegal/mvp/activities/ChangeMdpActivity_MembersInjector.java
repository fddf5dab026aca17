/*
 * Dagger member injector for ChangeMdpActivity. Each injectMembers call fetches a Service from the
 * provider and writes it into the activity's public services field through injectServices.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeMdpActivity_MembersInjector implements MembersInjector<ChangeMdpActivity> {
  private final Provider<Service> servicesProvider;

  public ChangeMdpActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<ChangeMdpActivity> create(Provider<Service> servicesProvider) {
    return new ChangeMdpActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(ChangeMdpActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Static, so the field can be assigned without an injector instance.
   */
  public static void injectServices(ChangeMdpActivity instance, Service services) {
    instance.services = services;
  }
}
