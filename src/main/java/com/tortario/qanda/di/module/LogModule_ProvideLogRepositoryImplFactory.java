/*
 * Builds a LogRepositoryImpl from a LogRestApi and a UniversityRestApi by calling LogModule's
 * provideLogRepositoryImpl. On each call, get() resolves both providers through provideInstance
 * and hands the values to proxyProvideLogRepositoryImpl. That method calls the module and throws
 * NullPointerException if it returns null. No instance is kept, so repeated get() calls build
 * again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.LogRestApi;
import com.tortario.qanda.data.network.UniversityRestApi;
import com.tortario.qanda.data.repositoryImpl.LogRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogModule_ProvideLogRepositoryImplFactory implements Factory<LogRepositoryImpl> {
  private final LogModule module;

  private final Provider<LogRestApi> logRestApiProvider;

  private final Provider<UniversityRestApi> universityRestApiProvider;

  public LogModule_ProvideLogRepositoryImplFactory(LogModule module,
      Provider<LogRestApi> logRestApiProvider,
      Provider<UniversityRestApi> universityRestApiProvider) {
    this.module = module;
    this.logRestApiProvider = logRestApiProvider;
    this.universityRestApiProvider = universityRestApiProvider;
  }

  @Override
  public LogRepositoryImpl get() {
    return provideInstance(module, logRestApiProvider, universityRestApiProvider);
  }

  public static LogRepositoryImpl provideInstance(LogModule module,
      Provider<LogRestApi> logRestApiProvider,
      Provider<UniversityRestApi> universityRestApiProvider) {
    // Arguments are evaluated left to right, so the LogRestApi provider is asked first. A failure
    // there means the UniversityRestApi provider is never asked.
    return proxyProvideLogRepositoryImpl(module, logRestApiProvider.get(), universityRestApiProvider.get());
  }

  public static LogModule_ProvideLogRepositoryImplFactory create(LogModule module,
      Provider<LogRestApi> logRestApiProvider,
      Provider<UniversityRestApi> universityRestApiProvider) {
    return new LogModule_ProvideLogRepositoryImplFactory(module, logRestApiProvider, universityRestApiProvider);
  }

  /**
   * The parameter named loginRestApi carries the LogRestApi and mockRestApi carries the
   * UniversityRestApi. They are passed on in that order, and their distinct types keep them from
   * being swapped.
   */
  public static LogRepositoryImpl proxyProvideLogRepositoryImpl(LogModule instance,
      LogRestApi loginRestApi, UniversityRestApi mockRestApi) {
    return Preconditions.checkNotNull(instance.provideLogRepositoryImpl(loginRestApi, mockRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
