/*
 * Builds the UserRepositoryImpl handed out for injection. It takes a UserEntityMapper and a
 * UserRestApi from their providers and passes both to UserModule.provideUserRepositoryImpl. get()
 * forwards to the static provideInstance, which asks both providers again on each call, so nothing
 * is cached here. The static helpers let callers build a repository without holding a factory
 * instance.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.UserRestApi;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserRepositoryImplFactory implements Factory<UserRepositoryImpl> {
  /**
   * The module whose provideUserRepositoryImpl builds every result of this factory.
   */
  private final UserModule module;

  private final Provider<UserEntityMapper> userEntityMapperProvider;

  private final Provider<UserRestApi> userRestApiProvider;

  public UserModule_ProvideUserRepositoryImplFactory(
      UserModule module,
      Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<UserRestApi> userRestApiProvider) {
    this.module = module;
    this.userEntityMapperProvider = userEntityMapperProvider;
    this.userRestApiProvider = userRestApiProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // Each call goes back to the module, so callers get whatever the module returns each time,
    // fresh or shared.
    return provideInstance(module, userEntityMapperProvider, userRestApiProvider);
  }

  public static UserRepositoryImpl provideInstance(
      UserModule module,
      Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<UserRestApi> userRestApiProvider) {
    // Java evaluates arguments left to right, so the mapper provider is resolved before the REST
    // API provider.
    return proxyProvideUserRepositoryImpl(
        module, userEntityMapperProvider.get(), userRestApiProvider.get());
  }

  public static UserModule_ProvideUserRepositoryImplFactory create(
      UserModule module,
      Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<UserRestApi> userRestApiProvider) {
    return new UserModule_ProvideUserRepositoryImplFactory(
        module, userEntityMapperProvider, userRestApiProvider);
  }

  public static UserRepositoryImpl proxyProvideUserRepositoryImpl(
      UserModule instance, UserEntityMapper userEntityMapper, UserRestApi userRestApi) {
    // A null from the module fails here with a NullPointerException carrying this message, so
    // injected fields never receive null.
    return Preconditions.checkNotNull(
        instance.provideUserRepositoryImpl(userEntityMapper, userRestApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
