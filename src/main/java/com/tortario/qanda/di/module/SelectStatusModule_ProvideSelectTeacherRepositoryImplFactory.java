/*
 * Builds a SelectStatusRepositoryImpl for Dagger from a SelectTeacherRestApi and a
 * UserRepositoryImpl, both taken from providers only when get() runs. get() passes the stored
 * module and providers to provideInstance, which resolves the two dependencies and forwards them
 * to proxyProvideSelectTeacherRepositoryImpl. That method calls the module's
 * provideSelectTeacherRepositoryImpl and rejects a null result. Holding providers rather than
 * instances means the dependencies are resolved on each request rather than at construction.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.SelectTeacherRestApi;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectStatusModule_ProvideSelectTeacherRepositoryImplFactory
    implements Factory<SelectStatusRepositoryImpl> {
  private final SelectStatusModule module;

  private final Provider<SelectTeacherRestApi> selectTeacherRestApiProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  public SelectStatusModule_ProvideSelectTeacherRepositoryImplFactory(
      SelectStatusModule module,
      Provider<SelectTeacherRestApi> selectTeacherRestApiProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    this.module = module;
    this.selectTeacherRestApiProvider = selectTeacherRestApiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Nothing is cached here, so each call resolves both providers and invokes the module method
   * again.
   */
  @Override
  public SelectStatusRepositoryImpl get() {
    return provideInstance(module, selectTeacherRestApiProvider, userRepositoryProvider);
  }

  public static SelectStatusRepositoryImpl provideInstance(
      SelectStatusModule module,
      Provider<SelectTeacherRestApi> selectTeacherRestApiProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    // Java evaluates the arguments left to right, so the rest API provider is queried before the
    // user repository provider.
    return proxyProvideSelectTeacherRepositoryImpl(
        module, selectTeacherRestApiProvider.get(), userRepositoryProvider.get());
  }

  public static SelectStatusModule_ProvideSelectTeacherRepositoryImplFactory create(
      SelectStatusModule module,
      Provider<SelectTeacherRestApi> selectTeacherRestApiProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    return new SelectStatusModule_ProvideSelectTeacherRepositoryImplFactory(
        module, selectTeacherRestApiProvider, userRepositoryProvider);
  }

  /**
   * Takes already resolved dependencies, so a caller can bypass the providers; a null from the
   * module ends in NullPointerException.
   */
  public static SelectStatusRepositoryImpl proxyProvideSelectTeacherRepositoryImpl(
      SelectStatusModule instance,
      SelectTeacherRestApi selectTeacherRestApi,
      UserRepositoryImpl userRepositoryImpl) {
    return Preconditions.checkNotNull(
        instance.provideSelectTeacherRepositoryImpl(selectTeacherRestApi, userRepositoryImpl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
