/*
 * Injects the services field of a ModifQuinteChampReduitActivity. The provider given to the
 * constructor or to create is kept, and its get() is called on every injectMembers call.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifQuinteChampReduitActivity_MembersInjector
    implements MembersInjector<ModifQuinteChampReduitActivity> {
  private final Provider<Service> servicesProvider;

  public ModifQuinteChampReduitActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(ModifQuinteChampReduitActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static MembersInjector<ModifQuinteChampReduitActivity> create(
      Provider<Service> servicesProvider) {
    return new ModifQuinteChampReduitActivity_MembersInjector(servicesProvider);
  }

  /**
   * Performs the single field assignment with the given Service and needs no injector instance, so
   * callers can pass any Service.
   */
  public static void injectServices(
      ModifQuinteChampReduitActivity instance, Service services) {
    instance.services = services;
  }
}
