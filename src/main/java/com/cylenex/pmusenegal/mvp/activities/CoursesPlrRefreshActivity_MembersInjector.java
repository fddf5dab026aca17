/*
 * Injects the Service dependency into the public services field of CoursesPlrRefreshActivity.
 * injectMembers pulls one instance from the provider on each call and passes it to the static
 * injectServices, which does a plain field assignment. The field must therefore stay non-private.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoursesPlrRefreshActivity_MembersInjector implements MembersInjector<CoursesPlrRefreshActivity> {
  private final Provider<Service> servicesProvider;

  public CoursesPlrRefreshActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<CoursesPlrRefreshActivity> create(
      Provider<Service> servicesProvider) {
    return new CoursesPlrRefreshActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(CoursesPlrRefreshActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  public static void injectServices(CoursesPlrRefreshActivity instance, Service services) {
    instance.services = services;
  }
}
