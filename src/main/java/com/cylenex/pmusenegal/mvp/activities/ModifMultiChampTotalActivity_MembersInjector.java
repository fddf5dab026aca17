/*
 * Puts a Service into a ModifMultiChampTotalActivity. create wraps the given provider in a new
 * injector, and injectMembers takes one value from that provider each time it runs.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifMultiChampTotalActivity_MembersInjector
    implements MembersInjector<ModifMultiChampTotalActivity> {
  private final Provider<Service> servicesProvider;

  public ModifMultiChampTotalActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(ModifMultiChampTotalActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static MembersInjector<ModifMultiChampTotalActivity> create(
      Provider<Service> servicesProvider) {
    return new ModifMultiChampTotalActivity_MembersInjector(servicesProvider);
  }

  /**
   * Sets the activity's services field directly to the passed Service, so it can also be used
   * without building an injector.
   */
  public static void injectServices(
      ModifMultiChampTotalActivity instance, Service services) {
    instance.services = services;
  }
}
