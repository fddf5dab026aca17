/*
 * Dagger member injector for JeuPlrSoirActivity: each injectMembers call asks the provider for a
 * Service and passes it to the static injectServices, which assigns the activity's services field.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected Service field on JeuPlrSoirActivity; the field must therefore stay non-private.
 */
public final class JeuPlrSoirActivity_MembersInjector implements MembersInjector<JeuPlrSoirActivity> {
  private final Provider<Service> servicesProvider;

  public JeuPlrSoirActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<JeuPlrSoirActivity> create(Provider<Service> servicesProvider) {
    return new JeuPlrSoirActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(JeuPlrSoirActivity instance) {
    // A new get per injection; the provider's scope decides whether the same Service comes back
    // each time.
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Assigns the field directly, so a caller that already holds a Service can skip the provider.
   */
  public static void injectServices(JeuPlrSoirActivity instance, Service services) {
    instance.services = services;
  }
}
