/*
 * Dagger members injector for AppController. It holds a LogRepositoryImpl provider, and
 * injectMembers takes an instance from that provider and assigns it to the package-visible
 * logRepository field. injectLogRepository does the assignment alone, for callers that already
 * have a repository.
 */
package com.tortario.qanda;

import com.tortario.qanda.data.repositoryImpl.LogRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppController_MembersInjector implements MembersInjector<AppController> {
  private final Provider<LogRepositoryImpl> logRepositoryProvider;

  public AppController_MembersInjector(
      Provider<LogRepositoryImpl> logRepositoryProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
  }

  public static MembersInjector<AppController> create(
      Provider<LogRepositoryImpl> logRepositoryProvider) {
    return new AppController_MembersInjector(logRepositoryProvider);
  }

  @Override
  public void injectMembers(AppController instance) {
    // Calls get() once per injection; whether it returns a shared instance depends on the
    // provider's scope.
    injectLogRepository(instance, logRepositoryProvider.get());
  }

  public static void injectLogRepository(
      AppController instance, LogRepositoryImpl logRepository) {
    instance.logRepository = logRepository;
  }
}
