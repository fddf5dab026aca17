/*
 * Supplies a ModifMultiElargiActivity with its Service. Each injectMembers call takes a value from
 * the provider kept since construction and passes it to injectServices, which only sets the field.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifMultiElargiActivity_MembersInjector
    implements MembersInjector<ModifMultiElargiActivity> {
  private final Provider<Service> servicesProvider;

  public ModifMultiElargiActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(ModifMultiElargiActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static MembersInjector<ModifMultiElargiActivity> create(
      Provider<Service> servicesProvider) {
    return new ModifMultiElargiActivity_MembersInjector(servicesProvider);
  }

  /**
   * The only write done here is to the public services field, using the given Service.
   */
  public static void injectServices(ModifMultiElargiActivity instance, Service services) {
    instance.services = services;
  }
}
