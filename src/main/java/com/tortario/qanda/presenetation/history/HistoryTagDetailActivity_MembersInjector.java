/*
 * Fills the three @Inject fields of HistoryTagDetailActivity from Dagger providers. The
 * constructor or create stores the providers. Each injectMembers call then asks every provider for
 * a value and assigns it through the matching static setter. The setters can also be called on
 * their own to set one field. Direct assignment works because the activity's fields are
 * package-private in this same package.
 */
package com.tortario.qanda.presenetation.history;

import com.tortario.qanda.data.repositoryImpl.CurriculumRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryTagDetailActivity_MembersInjector implements MembersInjector<HistoryTagDetailActivity> {
  private final Provider<HistoryRepositoryImpl> historyRepositoryProvider;

  private final Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider;

  private final Provider<HistoryActionHelper> historyActionHelperProvider;

  public HistoryTagDetailActivity_MembersInjector(
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider,
      Provider<HistoryActionHelper> historyActionHelperProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.curriculumRepositoryProvider = curriculumRepositoryProvider;
    this.historyActionHelperProvider = historyActionHelperProvider;
  }

  public static MembersInjector<HistoryTagDetailActivity> create(
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider,
      Provider<HistoryActionHelper> historyActionHelperProvider) {
    return new HistoryTagDetailActivity_MembersInjector(historyRepositoryProvider, curriculumRepositoryProvider, historyActionHelperProvider);
  }

  @Override
  public void injectMembers(HistoryTagDetailActivity instance) {
    // get() is called on each injection, so the provider's scope decides whether activities share
    // one instance or each gets a new one.
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectCurriculumRepository(instance, curriculumRepositoryProvider.get());
    injectHistoryActionHelper(instance, historyActionHelperProvider.get());
  }

  public static void injectHistoryRepository(HistoryTagDetailActivity instance,
      HistoryRepositoryImpl historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectCurriculumRepository(HistoryTagDetailActivity instance,
      CurriculumRepositoryImpl curriculumRepository) {
    instance.curriculumRepository = curriculumRepository;
  }

  public static void injectHistoryActionHelper(HistoryTagDetailActivity instance,
      HistoryActionHelper historyActionHelper) {
    instance.historyActionHelper = historyActionHelper;
  }
}
