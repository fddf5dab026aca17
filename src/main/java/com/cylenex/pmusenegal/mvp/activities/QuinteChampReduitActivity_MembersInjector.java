/*
 * Dagger members injector that fills the services field of a QuinteChampReduitActivity with a
 * Service taken from the held provider. Both injectMembers and the static injectServices end in
 * the same single field assignment.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuinteChampReduitActivity_MembersInjector implements MembersInjector<QuinteChampReduitActivity> {
  /**
   * Queried on every injectMembers call, so each injection receives whatever instance the provider
   * returns then.
   */
  private final Provider<Service> servicesProvider;

  public QuinteChampReduitActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(QuinteChampReduitActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Static factory, equivalent to calling the constructor.
   */
  public static MembersInjector<QuinteChampReduitActivity> create(Provider<Service> servicesProvider) {
    return new QuinteChampReduitActivity_MembersInjector(servicesProvider);
  }

  /**
   * Assigns the field directly, so services must not be private to be reachable from this package.
   */
  public static void injectServices(QuinteChampReduitActivity instance, Service services) {
    instance.services = services;
  }
}
