/*
 * Dagger members injector for ResultatRapportActivity: injectMembers asks the stored Provider for
 * a Service on each call and passes it to injectServices, which writes it into the activity's
 * public services field.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultatRapportActivity_MembersInjector implements MembersInjector<ResultatRapportActivity> {
  private final Provider<Service> servicesProvider;

  public ResultatRapportActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<ResultatRapportActivity> create(Provider<Service> servicesProvider) {
    return new ResultatRapportActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(ResultatRapportActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; it only assigns.
   */
  public static void injectServices(ResultatRapportActivity instance, Service services) {
    instance.services = services;
  }
}
