/*
 * Sets SendGarnetActivity.garnetRepository through Dagger's MembersInjector contract.
 * injectMembers asks the Provider for a GarnetRepositoryImpl on every call and passes it to the
 * static injectGarnetRepository, which assigns the package-private field directly.
 */
package com.tortario.qanda.presenetation.shop;

import com.tortario.qanda.data.repositoryImpl.GarnetRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendGarnetActivity_MembersInjector implements MembersInjector<SendGarnetActivity> {
  private final Provider<GarnetRepositoryImpl> garnetRepositoryProvider;

  public SendGarnetActivity_MembersInjector(Provider<GarnetRepositoryImpl> garnetRepositoryProvider) {
    this.garnetRepositoryProvider = garnetRepositoryProvider;
  }

  public static MembersInjector<SendGarnetActivity> create(
      Provider<GarnetRepositoryImpl> garnetRepositoryProvider) {
    return new SendGarnetActivity_MembersInjector(garnetRepositoryProvider);
  }

  @Override
  public void injectMembers(SendGarnetActivity instance) {
    // Whether repeated calls receive the same repository instance is decided by the Provider, not
    // by this class.
    injectGarnetRepository(instance, garnetRepositoryProvider.get());
  }

  public static void injectGarnetRepository(SendGarnetActivity instance,
      GarnetRepositoryImpl garnetRepository) {
    instance.garnetRepository = garnetRepository;
  }
}
