/*
 * Dagger members injector that gives a RapportResultatPlrActivity its services field. The
 * instance-level injectMembers gets a Service from the provider and delegates the assignment to
 * the static injectServices.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RapportResultatPlrActivity_MembersInjector implements MembersInjector<RapportResultatPlrActivity> {
  /**
   * get() runs on every injectMembers call, so the scope of the returned Service is decided by the
   * provider.
   */
  private final Provider<Service> servicesProvider;

  public RapportResultatPlrActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(RapportResultatPlrActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Static factory matching the constructor.
   */
  public static MembersInjector<RapportResultatPlrActivity> create(Provider<Service> servicesProvider) {
    return new RapportResultatPlrActivity_MembersInjector(servicesProvider);
  }

  /**
   * Plain field assignment, requiring services to be visible from this package.
   */
  public static void injectServices(RapportResultatPlrActivity instance, Service services) {
    instance.services = services;
  }
}
