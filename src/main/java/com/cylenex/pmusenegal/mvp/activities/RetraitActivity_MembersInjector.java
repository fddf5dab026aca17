/*
 * Dagger members injector for RetraitActivity. Each injectMembers call takes a Service from the
 * provider and assigns it to the activity's public services field.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetraitActivity_MembersInjector implements MembersInjector<RetraitActivity> {
  private final Provider<Service> servicesProvider;

  public RetraitActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<RetraitActivity> create(Provider<Service> servicesProvider) {
    return new RetraitActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(RetraitActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Static so that a caller that already holds a Service can set the field directly.
   */
  public static void injectServices(RetraitActivity instance, Service services) {
    instance.services = services;
  }
}
