/*
 * Sets the injected Service field of a RegisterActivity, calling the Provider once for each
 * injectMembers call.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<Service> servicesProvider;

  public RegisterActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<Service> servicesProvider) {
    return new RegisterActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  /**
   * This writes the field directly, so RegisterActivity.services must not be private for this
   * access to compile.
   */
  public static void injectServices(RegisterActivity instance, Service services) {
    instance.services = services;
  }
}
