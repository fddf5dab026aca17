/*
 * Dagger member injector for LecteurRtmlActivity: injectMembers fetches a Service from the
 * provider on each call and hands it to the static injectServices, which assigns the activity's
 * services field directly.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected Service field on LecteurRtmlActivity; the field must therefore stay non-private.
 */
public final class LecteurRtmlActivity_MembersInjector implements MembersInjector<LecteurRtmlActivity> {
  private final Provider<Service> servicesProvider;

  public LecteurRtmlActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<LecteurRtmlActivity> create(Provider<Service> servicesProvider) {
    return new LecteurRtmlActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(LecteurRtmlActivity instance) {
    // get runs per injection, so sharing one Service across activities depends on the provider's
    // scope.
    injectServices(instance, servicesProvider.get());
  }

  public static void injectServices(LecteurRtmlActivity instance, Service services) {
    // Assigns the public field directly, so any caller holding a Service can inject without a
    // provider.
    instance.services = services;
  }
}
