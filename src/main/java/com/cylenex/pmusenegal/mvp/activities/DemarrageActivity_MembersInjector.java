/*
 * Injects the Service dependency into the public services field of DemarrageActivity.
 * injectMembers fetches one instance from the stored provider per call and hands it to the static
 * injectServices, which assigns it directly.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DemarrageActivity_MembersInjector implements MembersInjector<DemarrageActivity> {
  private final Provider<Service> servicesProvider;

  public DemarrageActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<DemarrageActivity> create(Provider<Service> servicesProvider) {
    return new DemarrageActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(DemarrageActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static void injectServices(DemarrageActivity instance, Service services) {
    instance.services = services;
  }
}
