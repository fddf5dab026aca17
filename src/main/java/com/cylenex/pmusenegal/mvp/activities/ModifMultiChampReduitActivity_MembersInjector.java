/*
 * Fills a ModifMultiChampReduitActivity's services field. injectMembers asks the stored Provider
 * of Service for a value on each call and hands it to injectServices.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifMultiChampReduitActivity_MembersInjector
    implements MembersInjector<ModifMultiChampReduitActivity> {
  private final Provider<Service> servicesProvider;

  public ModifMultiChampReduitActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(ModifMultiChampReduitActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static MembersInjector<ModifMultiChampReduitActivity> create(
      Provider<Service> servicesProvider) {
    return new ModifMultiChampReduitActivity_MembersInjector(servicesProvider);
  }

  /**
   * Writes whatever Service is passed, even one not taken from the provider, into the activity's
   * public services field.
   */
  public static void injectServices(
      ModifMultiChampReduitActivity instance, Service services) {
    instance.services = services;
  }
}
