/*
 * Dagger members injector that sets the services field of a QuinteChampTotalActivity from a
 * Provider of Service. injectMembers fetches one instance and passes it to the static
 * injectServices.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuinteChampTotalActivity_MembersInjector implements MembersInjector<QuinteChampTotalActivity> {
  /**
   * Each call to injectMembers asks this provider for a fresh get().
   */
  private final Provider<Service> servicesProvider;

  public QuinteChampTotalActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(QuinteChampTotalActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Factory wrapping the constructor.
   */
  public static MembersInjector<QuinteChampTotalActivity> create(Provider<Service> servicesProvider) {
    return new QuinteChampTotalActivity_MembersInjector(servicesProvider);
  }

  /**
   * Direct field write, so services needs at least package visibility.
   */
  public static void injectServices(QuinteChampTotalActivity instance, Service services) {
    instance.services = services;
  }
}
