/*
 * Supplies a MultiChampTotalActivity with a Service. The stored provider is asked once per
 * injectMembers call, and the value is passed to injectServices, which sets the field.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiChampTotalActivity_MembersInjector
    implements MembersInjector<MultiChampTotalActivity> {
  private final Provider<Service> servicesProvider;

  public MultiChampTotalActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(MultiChampTotalActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static MembersInjector<MultiChampTotalActivity> create(
      Provider<Service> servicesProvider) {
    return new MultiChampTotalActivity_MembersInjector(servicesProvider);
  }

  /**
   * Places the given Service in the activity's public field and can be called directly without an
   * injector.
   */
  public static void injectServices(MultiChampTotalActivity instance, Service services) {
    instance.services = services;
  }
}
