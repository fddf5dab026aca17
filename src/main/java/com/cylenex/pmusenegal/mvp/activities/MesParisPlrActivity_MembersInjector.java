/*
 * Injects the services field of a MesParisPlrActivity from the held Provider of Service.
 * injectMembers calls the provider's get() once per call, and create only wraps a provider in a
 * new injector.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MesParisPlrActivity_MembersInjector implements MembersInjector<MesParisPlrActivity> {
  private final Provider<Service> servicesProvider;

  public MesParisPlrActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(MesParisPlrActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static MembersInjector<MesParisPlrActivity> create(Provider<Service> servicesProvider) {
    return new MesParisPlrActivity_MembersInjector(servicesProvider);
  }

  /**
   * Assigns the given Service straight to the instance's public field and can be called without an
   * injector.
   */
  public static void injectServices(MesParisPlrActivity instance, Service services) {
    instance.services = services;
  }
}
