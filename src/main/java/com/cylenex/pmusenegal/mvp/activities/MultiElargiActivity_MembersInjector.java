/*
 * Fills the services field of a MultiElargiActivity. injectMembers calls get() on the provider
 * kept since construction, and create wraps a provider in a new injector.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiElargiActivity_MembersInjector
    implements MembersInjector<MultiElargiActivity> {
  private final Provider<Service> servicesProvider;

  public MultiElargiActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(MultiElargiActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static MembersInjector<MultiElargiActivity> create(
      Provider<Service> servicesProvider) {
    return new MultiElargiActivity_MembersInjector(servicesProvider);
  }

  /**
   * Does only the field write, using the Service passed in.
   */
  public static void injectServices(MultiElargiActivity instance, Service services) {
    instance.services = services;
  }
}
