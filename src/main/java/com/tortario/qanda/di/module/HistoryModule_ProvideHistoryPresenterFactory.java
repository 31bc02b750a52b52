/*
 * Supplies a HistoryActionHelper to Dagger, built by HistoryModule from a HistoryRepositoryImpl.
 * Class, module method and proxy are all named for a presenter, but the type returned and bound is
 * HistoryActionHelper. get() runs provideInstance, which resolves the repository through its
 * provider. The repository then goes to proxyProvideHistoryPresenter, where the module's result is
 * null-checked.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.presenetation.history.HistoryActionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryModule_ProvideHistoryPresenterFactory implements Factory<HistoryActionHelper> {
  private final HistoryModule module;

  /**
   * The repository is resolved from this provider on every get(), so the helper receives whatever
   * the repository binding yields at that time.
   */
  private final Provider<HistoryRepositoryImpl> historyRepositoryProvider;

  public HistoryModule_ProvideHistoryPresenterFactory(HistoryModule module,
      Provider<HistoryRepositoryImpl> historyRepositoryProvider) {
    this.module = module;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public HistoryActionHelper get() {
    return provideInstance(module, historyRepositoryProvider);
  }

  public static HistoryActionHelper provideInstance(
      HistoryModule module, Provider<HistoryRepositoryImpl> historyRepositoryProvider) {
    return proxyProvideHistoryPresenter(module, historyRepositoryProvider.get());
  }

  public static HistoryModule_ProvideHistoryPresenterFactory create(
      HistoryModule module, Provider<HistoryRepositoryImpl> historyRepositoryProvider) {
    return new HistoryModule_ProvideHistoryPresenterFactory(module, historyRepositoryProvider);
  }

  /**
   * Returns the module's provideHistoryPresenter result as a HistoryActionHelper; if it is null, a
   * NullPointerException with the message below is thrown instead.
   */
  public static HistoryActionHelper proxyProvideHistoryPresenter(
      HistoryModule instance, HistoryRepositoryImpl historyRepository) {
    return Preconditions.checkNotNull(
        instance.provideHistoryPresenter(historyRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
