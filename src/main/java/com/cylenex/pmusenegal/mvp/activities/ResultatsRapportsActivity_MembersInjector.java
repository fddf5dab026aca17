/*
 * Dagger members injector for ResultatsRapportsActivity: each injectMembers call takes a Service
 * from the stored Provider and hands it to injectServices, which sets the activity's public
 * services field that recherche later reads.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultatsRapportsActivity_MembersInjector implements MembersInjector<ResultatsRapportsActivity> {
  private final Provider<Service> servicesProvider;

  public ResultatsRapportsActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<ResultatsRapportsActivity> create(Provider<Service> servicesProvider) {
    return new ResultatsRapportsActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(ResultatsRapportsActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Static, so the field can be assigned without an injector instance.
   */
  public static void injectServices(ResultatsRapportsActivity instance, Service services) {
    instance.services = services;
  }
}
