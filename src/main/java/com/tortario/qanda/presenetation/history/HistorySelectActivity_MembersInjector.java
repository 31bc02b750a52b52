/*
 * Dagger members injector that fills HistorySelectActivity's repository field and its
 * historyPresenter field. injectMembers calls get on each provider and assigns the result through
 * a static setter that writes the package-private field directly.
 */
package com.tortario.qanda.presenetation.history;

import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistorySelectActivity_MembersInjector
    implements MembersInjector<HistorySelectActivity> {
  private final Provider<HistoryRepositoryImpl> historyRepositoryProvider;

  /**
   * The field is named historyPresenter but holds a HistoryActionHelper, so the setter below uses
   * that name.
   */
  private final Provider<HistoryActionHelper> historyPresenterProvider;

  public HistorySelectActivity_MembersInjector(
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<HistoryActionHelper> historyPresenterProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.historyPresenterProvider = historyPresenterProvider;
  }

  public static MembersInjector<HistorySelectActivity> create(
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<HistoryActionHelper> historyPresenterProvider) {
    return new HistorySelectActivity_MembersInjector(
        historyRepositoryProvider, historyPresenterProvider);
  }

  @Override
  public void injectMembers(HistorySelectActivity instance) {
    // The repository is assigned before the helper. The activity reads both only after inject
    // returns in onCreate.
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectHistoryPresenter(instance, historyPresenterProvider.get());
  }

  public static void injectHistoryRepository(
      HistorySelectActivity instance, HistoryRepositoryImpl historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectHistoryPresenter(
      HistorySelectActivity instance, HistoryActionHelper historyPresenter) {
    instance.historyPresenter = historyPresenter;
  }
}
