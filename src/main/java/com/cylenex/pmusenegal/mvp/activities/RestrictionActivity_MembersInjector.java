/*
 * Implements Dagger's MembersInjector for RestrictionActivity. It holds a Provider of Service, and
 * injectMembers takes one instance from it and hands it to the static injectServices. That method
 * writes it directly into the activity's public services field and can also be called with a
 * Service already in hand.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestrictionActivity_MembersInjector implements MembersInjector<RestrictionActivity> {
  private final Provider<Service> servicesProvider;

  public RestrictionActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<RestrictionActivity> create(Provider<Service> servicesProvider) {
    return new RestrictionActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(RestrictionActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static void injectServices(RestrictionActivity instance, Service services) {
    instance.services = services;
  }
}
