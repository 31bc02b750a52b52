/*
 * Dagger members injector for the activity: it fills the activity's two @Inject fields from
 * providers. injectMembers gets one instance from each provider on every call, the repository
 * first, then the action helper, and assigns them straight to the fields. The fields therefore
 * must not be private, and the activity has neither instance until its onCreate calls inject.
 */
package com.tortario.qanda.presenetation.history;

import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemovableHistoryListActivity_MembersInjector implements MembersInjector<RemovableHistoryListActivity> {
  private final Provider<HistoryRepositoryImpl> historyRepositoryProvider;

  private final Provider<HistoryActionHelper> historyActionHelperProvider;

  public RemovableHistoryListActivity_MembersInjector(
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<HistoryActionHelper> historyActionHelperProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.historyActionHelperProvider = historyActionHelperProvider;
  }

  /**
   * Factory used by the Dagger component; it only stores the two providers, and nothing is fetched
   * until injectMembers runs.
   */
  public static MembersInjector<RemovableHistoryListActivity> create(
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<HistoryActionHelper> historyActionHelperProvider) {
    return new RemovableHistoryListActivity_MembersInjector(historyRepositoryProvider, historyActionHelperProvider);
  }

  @Override
  public void injectMembers(RemovableHistoryListActivity instance) {
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectHistoryActionHelper(instance, historyActionHelperProvider.get());
  }

  /**
   * Static setters let the component assign a single field without going through injectMembers.
   */
  public static void injectHistoryRepository(RemovableHistoryListActivity instance,
      HistoryRepositoryImpl historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectHistoryActionHelper(RemovableHistoryListActivity instance,
      HistoryActionHelper historyActionHelper) {
    instance.historyActionHelper = historyActionHelper;
  }
}
