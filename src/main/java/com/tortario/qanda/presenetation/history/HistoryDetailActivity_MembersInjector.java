/*
 * Dagger members injector that fills the two injected fields of HistoryDetailActivity from a pair
 * of providers. create only wraps the providers; injectMembers calls get on each and passes the
 * result to the static setters. The setters assign the activity's fields directly, so those fields
 * must stay non-private and in this package.
 */
package com.tortario.qanda.presenetation.history;

import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryDetailActivity_MembersInjector
    implements MembersInjector<HistoryDetailActivity> {
  private final Provider<HistoryRepositoryImpl> historyRepositoryProvider;

  private final Provider<HistoryActionHelper> historyActionHelperProvider;

  public HistoryDetailActivity_MembersInjector(
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<HistoryActionHelper> historyActionHelperProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.historyActionHelperProvider = historyActionHelperProvider;
  }

  public static MembersInjector<HistoryDetailActivity> create(
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<HistoryActionHelper> historyActionHelperProvider) {
    return new HistoryDetailActivity_MembersInjector(
        historyRepositoryProvider, historyActionHelperProvider);
  }

  @Override
  public void injectMembers(HistoryDetailActivity instance) {
    // The repository is assigned before the helper. Whether each get returns a shared or a new
    // instance depends on how the provider is bound.
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectHistoryActionHelper(instance, historyActionHelperProvider.get());
  }

  public static void injectHistoryRepository(
      HistoryDetailActivity instance, HistoryRepositoryImpl historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectHistoryActionHelper(
      HistoryDetailActivity instance, HistoryActionHelper historyActionHelper) {
    instance.historyActionHelper = historyActionHelper;
  }
}
