/*
 * Gives a ModifQuinteChampTotalActivity its Service. injectMembers reads one value from the stored
 * provider and routes it through injectServices, and create builds an injector around a provider.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifQuinteChampTotalActivity_MembersInjector
    implements MembersInjector<ModifQuinteChampTotalActivity> {
  private final Provider<Service> servicesProvider;

  public ModifQuinteChampTotalActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(ModifQuinteChampTotalActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static MembersInjector<ModifQuinteChampTotalActivity> create(
      Provider<Service> servicesProvider) {
    return new ModifQuinteChampTotalActivity_MembersInjector(servicesProvider);
  }

  /**
   * Copies the passed Service into the instance's public services field and touches nothing else
   * on the activity.
   */
  public static void injectServices(
      ModifQuinteChampTotalActivity instance, Service services) {
    instance.services = services;
  }
}
