/*
 * Lets Dagger fill LoginExistActivity's two injected fields, taking each value from its own
 * Provider when injectMembers runs.
 */
package com.tortario.qanda.presenetation.loading;

import com.tortario.qanda.data.repositoryImpl.LoadDataRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginExistActivity_MembersInjector implements MembersInjector<LoginExistActivity> {
  private final Provider<LoadDataRepositoryImpl> loadDataRepositoryProvider;

  private final Provider<LoginHandler> loginHandlerProvider;

  public LoginExistActivity_MembersInjector(
      Provider<LoadDataRepositoryImpl> loadDataRepositoryProvider,
      Provider<LoginHandler> loginHandlerProvider) {
    this.loadDataRepositoryProvider = loadDataRepositoryProvider;
    this.loginHandlerProvider = loginHandlerProvider;
  }

  public static MembersInjector<LoginExistActivity> create(
      Provider<LoadDataRepositoryImpl> loadDataRepositoryProvider,
      Provider<LoginHandler> loginHandlerProvider) {
    return new LoginExistActivity_MembersInjector(loadDataRepositoryProvider, loginHandlerProvider);
  }

  @Override
  public void injectMembers(LoginExistActivity instance) {
    // Each call asks the provider anew, so whether the activity gets a shared or a fresh instance
    // depends on the provider's scope.
    injectLoadDataRepository(instance, loadDataRepositoryProvider.get());
    injectLoginHandler(instance, loginHandlerProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only from the activity's package; the
   * static form lets a component set one field without a provider.
   */
  public static void injectLoadDataRepository(
      LoginExistActivity instance, LoadDataRepositoryImpl loadDataRepository) {
    instance.loadDataRepository = loadDataRepository;
  }

  public static void injectLoginHandler(
      LoginExistActivity instance, LoginHandler loginHandler) {
    instance.loginHandler = loginHandler;
  }
}
