/*
 * Dagger member injector for LoginActivity: injectMembers asks the provider for a Service on every
 * call and passes it to the static injectServices, which writes the activity's services field.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected Service field on LoginActivity; the field must therefore stay non-private.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Service> servicesProvider;

  public LoginActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<Service> servicesProvider) {
    return new LoginActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // get runs on every injection; the provider's scope decides whether the Service is shared.
    injectServices(instance, servicesProvider.get());
  }

  public static void injectServices(LoginActivity instance, Service services) {
    // Writes the field directly, so a Service held elsewhere can be set without a provider.
    instance.services = services;
  }
}
