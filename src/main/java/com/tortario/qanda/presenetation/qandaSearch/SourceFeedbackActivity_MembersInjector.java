/*
 * Injects a CurriculumRepositoryImpl and a QuestionRepositoryImpl into a SourceFeedbackActivity.
 * create or the constructor keeps one Provider for each, and injectMembers takes an instance from
 * each provider and assigns it through the matching static setter.
 */
package com.tortario.qanda.presenetation.qandaSearch;

import com.tortario.qanda.data.repositoryImpl.CurriculumRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SourceFeedbackActivity_MembersInjector implements MembersInjector<SourceFeedbackActivity> {
  private final Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider;

  private final Provider<QuestionRepositoryImpl> questionRepositoryProvider;

  public SourceFeedbackActivity_MembersInjector(
      Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider,
      Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    this.curriculumRepositoryProvider = curriculumRepositoryProvider;
    this.questionRepositoryProvider = questionRepositoryProvider;
  }

  public static MembersInjector<SourceFeedbackActivity> create(
      Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider,
      Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    return new SourceFeedbackActivity_MembersInjector(curriculumRepositoryProvider, questionRepositoryProvider);
  }

  @Override
  public void injectMembers(SourceFeedbackActivity instance) {
    // The curriculum repository is set before the question repository. Both are plain field
    // writes, so the activity should not read either field until injectMembers has returned.
    injectCurriculumRepository(instance, curriculumRepositoryProvider.get());
    injectQuestionRepository(instance, questionRepositoryProvider.get());
  }

  /**
   * The static setters let a single field be filled with a given instance without any provider.
   */
  public static void injectCurriculumRepository(SourceFeedbackActivity instance,
      CurriculumRepositoryImpl curriculumRepository) {
    instance.curriculumRepository = curriculumRepository;
  }

  public static void injectQuestionRepository(SourceFeedbackActivity instance,
      QuestionRepositoryImpl questionRepository) {
    instance.questionRepository = questionRepository;
  }
}
