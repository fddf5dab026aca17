/*
 * Dagger members injector for QuinteElargiActivity: injectMembers pulls a Service from the
 * provider and stores it in the activity's services field through injectServices.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuinteElargiActivity_MembersInjector implements MembersInjector<QuinteElargiActivity> {
  /**
   * Read once per injection, never cached here.
   */
  private final Provider<Service> servicesProvider;

  public QuinteElargiActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public void injectMembers(QuinteElargiActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Same as calling the constructor.
   */
  public static MembersInjector<QuinteElargiActivity> create(Provider<Service> servicesProvider) {
    return new QuinteElargiActivity_MembersInjector(servicesProvider);
  }

  /**
   * Writes the field without a setter, so services cannot be private.
   */
  public static void injectServices(QuinteElargiActivity instance, Service services) {
    instance.services = services;
  }
}
