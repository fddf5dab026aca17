/*
 * Fills MenuJeuActivity's injected services field. injectMembers asks the provider for a Service
 * on each call and passes it to injectServices, which assigns the public field directly; that
 * direct assignment from this class requires the field not to be private.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuJeuActivity_MembersInjector implements MembersInjector<MenuJeuActivity> {
  private final Provider<Service> servicesProvider;

  public MenuJeuActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<MenuJeuActivity> create(Provider<Service> servicesProvider) {
    return new MenuJeuActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(MenuJeuActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static void injectServices(MenuJeuActivity instance, Service services) {
    instance.services = services;
  }
}
