/*
 * Assigns LoadingActivity's two @Inject fields from Dagger providers. injectMembers asks each
 * provider for a value and writes it straight into the field. That direct assignment from this
 * class is why those fields must stay visible within the package.
 */
package com.tortario.qanda.presenetation.loading;

import com.tortario.qanda.data.repositoryImpl.LoadDataRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  private final Provider<LoadDataRepositoryImpl> loadDataRepositoryProvider;

  private final Provider<LoginHandler> loginHandlerProvider;

  public LoadingActivity_MembersInjector(
      Provider<LoadDataRepositoryImpl> loadDataRepositoryProvider, Provider<LoginHandler> loginHandlerProvider) {
    this.loadDataRepositoryProvider = loadDataRepositoryProvider;
    this.loginHandlerProvider = loginHandlerProvider;
  }

  public static MembersInjector<LoadingActivity> create(
      Provider<LoadDataRepositoryImpl> loadDataRepositoryProvider, Provider<LoginHandler> loginHandlerProvider) {
    return new LoadingActivity_MembersInjector(loadDataRepositoryProvider, loginHandlerProvider);
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    injectLoadDataRepository(instance, loadDataRepositoryProvider.get());
    injectLoginHandler(instance, loginHandlerProvider.get());
  }

  /**
   * The static setters let a component fill one field at a time without building this injector;
   * each writes the given value unchanged.
   */
  public static void injectLoadDataRepository(
      LoadingActivity instance, LoadDataRepositoryImpl loadDataRepository) {
    instance.loadDataRepository = loadDataRepository;
  }

  public static void injectLoginHandler(LoadingActivity instance, LoginHandler loginHandler) {
    instance.loginHandler = loginHandler;
  }
}
