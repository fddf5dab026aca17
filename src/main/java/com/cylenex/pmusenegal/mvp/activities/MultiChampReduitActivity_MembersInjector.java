/*
 * Injects a MultiChampReduitActivity's services field. create builds an injector from a provider,
 * and every injectMembers call takes the provider's current value and assigns it.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiChampReduitActivity_MembersInjector implements MembersInjector<MultiChampReduitActivity> {
  private final Provider<Service> servicesProvider;

  public MultiChampReduitActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(MultiChampReduitActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static MembersInjector<MultiChampReduitActivity> create(
      Provider<Service> servicesProvider) {
    return new MultiChampReduitActivity_MembersInjector(servicesProvider);
  }

  /**
   * The assignment targets the public services field and uses exactly the Service handed in.
   */
  public static void injectServices(MultiChampReduitActivity instance, Service services) {
    instance.services = services;
  }
}
