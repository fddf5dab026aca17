/*
 * Sets ProfileActivity's services field from a Service Provider; injectMembers fetches one Service
 * per call and assigns it through injectServices.
 */
package com.cylenex.pmusenegal.mvp.activities;

import com.cylenex.pmusenegal.networking.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<Service> servicesProvider;

  public ProfileActivity_MembersInjector(Provider<Service> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<Service> servicesProvider) {
    return new ProfileActivity_MembersInjector(servicesProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    injectServices(instance, servicesProvider.get());
  }

  /**
   * Assigns the field directly, which requires services to be visible outside ProfileActivity.
   */
  public static void injectServices(ProfileActivity instance, Service services) {
    instance.services = services;
  }
}
