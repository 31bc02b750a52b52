/*
 * Fills the three @Inject fields of HistoryAddActivity from Dagger providers. injectMembers takes
 * one instance from each provider per call, in field order, and writes it through the matching
 * static setter. The setters can also inject a single field on their own. They assign the fields
 * directly, which works because the fields are package-private and this class shares the
 * activity's package.
 */
package com.tortario.qanda.presenetation.history;

import com.tortario.qanda.data.repositoryImpl.CurriculumRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryAddActivity_MembersInjector implements MembersInjector<HistoryAddActivity> {
  private final Provider<HistoryRepositoryImpl> historyRepositoryProvider;

  private final Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider;

  private final Provider<HistoryActionHelper> historyPresenterProvider;

  public HistoryAddActivity_MembersInjector(
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider,
      Provider<HistoryActionHelper> historyPresenterProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.curriculumRepositoryProvider = curriculumRepositoryProvider;
    this.historyPresenterProvider = historyPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<HistoryAddActivity> create(
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider,
      Provider<HistoryActionHelper> historyPresenterProvider) {
    return new HistoryAddActivity_MembersInjector(
        historyRepositoryProvider, curriculumRepositoryProvider, historyPresenterProvider);
  }

  @Override
  public void injectMembers(HistoryAddActivity instance) {
    // get() runs on every injection, so whether two activities share an instance depends on how
    // each provider is scoped.
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectCurriculumRepository(instance, curriculumRepositoryProvider.get());
    injectHistoryPresenter(instance, historyPresenterProvider.get());
  }

  public static void injectHistoryRepository(
      HistoryAddActivity instance, HistoryRepositoryImpl historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectCurriculumRepository(
      HistoryAddActivity instance, CurriculumRepositoryImpl curriculumRepository) {
    instance.curriculumRepository = curriculumRepository;
  }

  public static void injectHistoryPresenter(
      HistoryAddActivity instance, HistoryActionHelper historyPresenter) {
    instance.historyPresenter = historyPresenter;
  }
}
