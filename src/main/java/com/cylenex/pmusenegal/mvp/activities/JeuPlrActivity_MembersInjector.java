/*
 * Dagger member injector for JeuPlrActivity: injectMembers takes one Service from the provider on
 * each call and writes it directly into the activity's services field through the static
 * injectServices.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected Service field on JeuPlrActivity; the field must therefore stay non-private.
 */
public final class JeuPlrActivity_MembersInjector implements MembersInjector<JeuPlrActivity> {
  private final Provider<Service> servicesProvider;

  public JeuPlrActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<JeuPlrActivity> create(Provider<Service> servicesProvider) {
    return new JeuPlrActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(JeuPlrActivity instance) {
    // get is called on every injection, so whether activities share one Service depends on the
    // provider's scope.
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Sets the field directly from a given Service, without going through the provider.
   */
  public static void injectServices(JeuPlrActivity instance, Service services) {
    instance.services = services;
  }
}
