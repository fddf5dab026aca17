/*
 * Sets the Service on a ModifQuinteElargiActivity. Each injectMembers call fetches a value from
 * the provider held since construction and gives it to injectServices for the assignment.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifQuinteElargiActivity_MembersInjector
    implements MembersInjector<ModifQuinteElargiActivity> {
  private final Provider<Service> servicesProvider;

  public ModifQuinteElargiActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(ModifQuinteElargiActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static MembersInjector<ModifQuinteElargiActivity> create(
      Provider<Service> servicesProvider) {
    return new ModifQuinteElargiActivity_MembersInjector(servicesProvider);
  }

  /**
   * Writes the given Service into the activity's services field; this static method works without
   * an injector.
   */
  public static void injectServices(ModifQuinteElargiActivity instance, Service services) {
    instance.services = services;
  }
}
