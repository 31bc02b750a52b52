/*
 * Supplies a MyFavoriteStudentPaginator by passing a UserRestApi, obtained from
 * userRestApiProvider when requested, to the UserModule's provideMyFavoriteStudentPaginator. The
 * request path is get(), then provideInstance, then proxyProvideMyFavoriteStudentPaginator, where
 * a null result causes NullPointerException.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.UserRestApi;
import com.tortario.qanda.data.paginator.MyFavoriteStudentPaginator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideMyFavoriteStudentPaginatorFactory
    implements Factory<MyFavoriteStudentPaginator> {
  private final UserModule module;

  private final Provider<UserRestApi> userRestApiProvider;

  public UserModule_ProvideMyFavoriteStudentPaginatorFactory(
      UserModule module, Provider<UserRestApi> userRestApiProvider) {
    this.module = module;
    this.userRestApiProvider = userRestApiProvider;
  }

  /**
   * Keeps no instance, so each call resolves the rest API and invokes the module method again.
   */
  @Override
  public MyFavoriteStudentPaginator get() {
    return provideInstance(module, userRestApiProvider);
  }

  public static MyFavoriteStudentPaginator provideInstance(
      UserModule module, Provider<UserRestApi> userRestApiProvider) {
    return proxyProvideMyFavoriteStudentPaginator(module, userRestApiProvider.get());
  }

  public static UserModule_ProvideMyFavoriteStudentPaginatorFactory create(
      UserModule module, Provider<UserRestApi> userRestApiProvider) {
    return new UserModule_ProvideMyFavoriteStudentPaginatorFactory(module, userRestApiProvider);
  }

  /**
   * A null module instance fails with NullPointerException on the call itself, before the null
   * check is reached.
   */
  public static MyFavoriteStudentPaginator proxyProvideMyFavoriteStudentPaginator(
      UserModule instance, UserRestApi userRestApi) {
    return Preconditions.checkNotNull(
        instance.provideMyFavoriteStudentPaginator(userRestApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
