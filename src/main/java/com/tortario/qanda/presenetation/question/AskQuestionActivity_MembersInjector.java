/*
 * Assigns AskQuestionActivity's two repository fields from Dagger providers. injectMembers asks
 * each provider for an instance on every call, curriculum first and then question; whether that
 * yields a new or shared object depends on the provider's scope. injectMembers does its work
 * through the static inject methods, which set one field each.
 */
package com.tortario.qanda.presenetation.question;

import com.tortario.qanda.data.repositoryImpl.CurriculumRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AskQuestionActivity_MembersInjector implements MembersInjector<AskQuestionActivity> {
  private final Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider;

  private final Provider<QuestionRepositoryImpl> questionRepositoryProvider;

  /**
   * The providers are held, not resolved, until injectMembers runs.
   */
  public AskQuestionActivity_MembersInjector(
      Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider,
      Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    this.curriculumRepositoryProvider = curriculumRepositoryProvider;
    this.questionRepositoryProvider = questionRepositoryProvider;
  }

  public static MembersInjector<AskQuestionActivity> create(
      Provider<CurriculumRepositoryImpl> curriculumRepositoryProvider,
      Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    return new AskQuestionActivity_MembersInjector(
        curriculumRepositoryProvider, questionRepositoryProvider);
  }

  @Override
  public void injectMembers(AskQuestionActivity instance) {
    injectCurriculumRepository(instance, curriculumRepositoryProvider.get());
    injectQuestionRepository(instance, questionRepositoryProvider.get());
  }

  public static void injectCurriculumRepository(
      AskQuestionActivity instance, CurriculumRepositoryImpl curriculumRepository) {
    // Writes the package-private field directly, so the field cannot be made private without
    // breaking this assignment.
    instance.curriculumRepository = curriculumRepository;
  }

  public static void injectQuestionRepository(
      AskQuestionActivity instance, QuestionRepositoryImpl questionRepository) {
    instance.questionRepository = questionRepository;
  }
}
