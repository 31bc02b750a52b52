/*
 * Produces a LastActiveTeacherPaginator from a UserEntityMapper and a UserRestApi, both resolved
 * from providers when a paginator is requested. get() forwards to provideInstance, which resolves
 * the two dependencies and calls proxyProvideLastActiveTeacherPaginator. There the UserModule's
 * provideLastActiveTeacherPaginator builds the result, and a null return raises
 * NullPointerException.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.UserRestApi;
import com.tortario.qanda.data.paginator.LastActiveTeacherPaginator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideLastActiveTeacherPaginatorFactory
    implements Factory<LastActiveTeacherPaginator> {
  private final UserModule module;

  private final Provider<UserEntityMapper> userEntityMapperProvider;

  private final Provider<UserRestApi> userRestApiProvider;

  public UserModule_ProvideLastActiveTeacherPaginatorFactory(
      UserModule module,
      Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<UserRestApi> userRestApiProvider) {
    this.module = module;
    this.userEntityMapperProvider = userEntityMapperProvider;
    this.userRestApiProvider = userRestApiProvider;
  }

  /**
   * Nothing is cached by this factory, so each call reaches the module method again with newly
   * resolved providers.
   */
  @Override
  public LastActiveTeacherPaginator get() {
    return provideInstance(module, userEntityMapperProvider, userRestApiProvider);
  }

  public static LastActiveTeacherPaginator provideInstance(
      UserModule module,
      Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<UserRestApi> userRestApiProvider) {
    // The mapper provider is queried before the rest API provider, matching the argument order of
    // the module method.
    return proxyProvideLastActiveTeacherPaginator(
        module, userEntityMapperProvider.get(), userRestApiProvider.get());
  }

  public static UserModule_ProvideLastActiveTeacherPaginatorFactory create(
      UserModule module,
      Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<UserRestApi> userRestApiProvider) {
    return new UserModule_ProvideLastActiveTeacherPaginatorFactory(
        module, userEntityMapperProvider, userRestApiProvider);
  }

  /**
   * Accepts ready dependencies so callers can skip the providers.
   */
  public static LastActiveTeacherPaginator proxyProvideLastActiveTeacherPaginator(
      UserModule instance,
      UserEntityMapper userEntityMapper,
      UserRestApi userRestApi) {
    return Preconditions.checkNotNull(
        instance.provideLastActiveTeacherPaginator(userEntityMapper, userRestApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
