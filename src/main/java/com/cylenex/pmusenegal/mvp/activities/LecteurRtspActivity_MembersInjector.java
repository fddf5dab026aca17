/*
 * Dagger member injector for LecteurRtspActivity: each injectMembers call takes a Service from the
 * provider and passes it to the static injectServices, which writes it into the activity's
 * services field.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected Service field on LecteurRtspActivity; the field must therefore stay non-private.
 */
public final class LecteurRtspActivity_MembersInjector implements MembersInjector<LecteurRtspActivity> {
  private final Provider<Service> servicesProvider;

  public LecteurRtspActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<LecteurRtspActivity> create(Provider<Service> servicesProvider) {
    return new LecteurRtspActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(LecteurRtspActivity instance) {
    // A new get per injection; the provider's scope decides whether instances are shared.
    injectServices(instance, servicesProvider.get());
  }

  public static void injectServices(LecteurRtspActivity instance, Service services) {
    // services is the field inherited from LecteurRtmlActivity; the subclass declares none of its
    // own, so this fills the parent's field.
    instance.services = services;
  }
}
