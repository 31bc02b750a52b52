/*
 * Supplies a HistoryRepositoryImpl to Dagger, built by HistoryModule from two dependencies: a
 * HistoryRestApi and a MeRepositoryImpl. Both are held as providers and resolved together in
 * provideInstance each time get() runs. provideInstance hands them to
 * proxyProvideHistoryRepositoryImpl, which calls the module and null-checks the result. The stored
 * providers and the module parameters must stay in the same order.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.HistoryRestApi;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryModule_ProvideHistoryRepositoryImplFactory implements Factory<HistoryRepositoryImpl> {
  private final HistoryModule module;

  private final Provider<HistoryRestApi> historyRestApiProvider;

  /**
   * Second dependency; it comes after the rest API in the constructor, in create and in the module
   * call, and all three must stay in step.
   */
  private final Provider<MeRepositoryImpl> meRepositoryProvider;

  public HistoryModule_ProvideHistoryRepositoryImplFactory(HistoryModule module,
      Provider<HistoryRestApi> historyRestApiProvider,
      Provider<MeRepositoryImpl> meRepositoryProvider) {
    this.module = module;
    this.historyRestApiProvider = historyRestApiProvider;
    this.meRepositoryProvider = meRepositoryProvider;
  }

  @Override
  public HistoryRepositoryImpl get() {
    return provideInstance(module, historyRestApiProvider, meRepositoryProvider);
  }

  public static HistoryRepositoryImpl provideInstance(
      HistoryModule module, Provider<HistoryRestApi> historyRestApiProvider,
      Provider<MeRepositoryImpl> meRepositoryProvider) {
    // Java evaluates arguments left to right, so the rest API provider is asked first and the
    // MeRepositoryImpl provider second; if the second lookup throws, the first has already run.
    return proxyProvideHistoryRepositoryImpl(module, historyRestApiProvider.get(), meRepositoryProvider.get());
  }

  public static HistoryModule_ProvideHistoryRepositoryImplFactory create(
      HistoryModule module, Provider<HistoryRestApi> historyRestApiProvider,
      Provider<MeRepositoryImpl> meRepositoryProvider) {
    return new HistoryModule_ProvideHistoryRepositoryImplFactory(module, historyRestApiProvider, meRepositoryProvider);
  }

  /**
   * Forwards both resolved dependencies to provideHistoryRepositoryImpl in that order; a null
   * return raises a NullPointerException with the message below.
   */
  public static HistoryRepositoryImpl proxyProvideHistoryRepositoryImpl(
      HistoryModule instance, HistoryRestApi historyRestApi,
      MeRepositoryImpl meRepository) {
    return Preconditions.checkNotNull(
        instance.provideHistoryRepositoryImpl(historyRestApi, meRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
