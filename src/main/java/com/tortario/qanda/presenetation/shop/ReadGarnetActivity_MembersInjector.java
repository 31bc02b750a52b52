/*
 * Sets ReadGarnetActivity.garnetRepository through Dagger's MembersInjector contract.
 * injectMembers asks the Provider for a GarnetRepositoryImpl on every call and passes it to the
 * static injectGarnetRepository, which assigns the package-private field directly.
 */
package com.tortario.qanda.presenetation.shop;

import com.tortario.qanda.data.repositoryImpl.GarnetRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadGarnetActivity_MembersInjector implements MembersInjector<ReadGarnetActivity> {
  private final Provider<GarnetRepositoryImpl> garnetRepositoryProvider;

  public ReadGarnetActivity_MembersInjector(Provider<GarnetRepositoryImpl> garnetRepositoryProvider) {
    this.garnetRepositoryProvider = garnetRepositoryProvider;
  }

  public static MembersInjector<ReadGarnetActivity> create(
      Provider<GarnetRepositoryImpl> garnetRepositoryProvider) {
    return new ReadGarnetActivity_MembersInjector(garnetRepositoryProvider);
  }

  @Override
  public void injectMembers(ReadGarnetActivity instance) {
    // Whether repeated calls receive the same repository instance is decided by the Provider, not
    // by this class.
    injectGarnetRepository(instance, garnetRepositoryProvider.get());
  }

  public static void injectGarnetRepository(ReadGarnetActivity instance,
      GarnetRepositoryImpl garnetRepository) {
    instance.garnetRepository = garnetRepository;
  }
}
