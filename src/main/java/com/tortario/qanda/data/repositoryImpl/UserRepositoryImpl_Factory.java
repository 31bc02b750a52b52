/*
 * Builds UserRepositoryImpl instances for Dagger by pulling a UserEntityMapper and a UserRestApi
 * from their providers. get resolves both providers on every call and constructs a new repository
 * each time. The static helpers let callers create the factory, or build the repository directly
 * from dependencies they already hold.
 */
package com.tortario.qanda.data.repositoryImpl;

import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.UserRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link UserRepositoryImpl} instances, which also implements {@link
 * javax.inject.Provider}.
 */
public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<UserEntityMapper> userEntityMapperProvider;

  private final Provider<UserRestApi> userRestApiProvider;

  public UserRepositoryImpl_Factory(Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<UserRestApi> userRestApiProvider) {
    this.userEntityMapperProvider = userEntityMapperProvider;
    this.userRestApiProvider = userRestApiProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // Each call builds a new repository; whether the mapper and API are shared between calls
    // depends on what the providers return.
    return provideInstance(userEntityMapperProvider, userRestApiProvider);
  }

  public static UserRepositoryImpl provideInstance(
      Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<UserRestApi> userRestApiProvider) {
    return new UserRepositoryImpl(userEntityMapperProvider.get(), userRestApiProvider.get());
  }

  public static UserRepositoryImpl_Factory create(
      Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<UserRestApi> userRestApiProvider) {
    return new UserRepositoryImpl_Factory(userEntityMapperProvider, userRestApiProvider);
  }

  /**
   * Skips the providers entirely and wires the given instances straight into the constructor.
   */
  public static UserRepositoryImpl newUserRepositoryImpl(UserEntityMapper userEntityMapper,
      UserRestApi userRestApi) {
    return new UserRepositoryImpl(userEntityMapper, userRestApi);
  }
}
