/*
 * Supplies a ViewExpressionRenderActivity with its question repository for Dagger. create stores a
 * provider, and each injectMembers call takes one instance from it and passes it to
 * injectQuestionRepository. That method writes the field directly, so the field cannot be private.
 */
package com.tortario.qanda.presenetation.solver;

import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewExpressionRenderActivity_MembersInjector implements MembersInjector<ViewExpressionRenderActivity> {
  private final Provider<QuestionRepositoryImpl> questionRepositoryProvider;

  public ViewExpressionRenderActivity_MembersInjector(
      Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    this.questionRepositoryProvider = questionRepositoryProvider;
  }

  public static MembersInjector<ViewExpressionRenderActivity> create(
      Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    return new ViewExpressionRenderActivity_MembersInjector(questionRepositoryProvider);
  }

  @Override
  public void injectMembers(ViewExpressionRenderActivity instance) {
    // The provider is queried on every injection, and whether it hands back the same instance
    // depends on its binding.
    injectQuestionRepository(instance, questionRepositoryProvider.get());
  }

  public static void injectQuestionRepository(ViewExpressionRenderActivity instance,
      QuestionRepositoryImpl questionRepository) {
    instance.questionRepository = questionRepository;
  }
}
