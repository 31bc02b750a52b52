/*
 * Sets the question repository field of a ViewInputFormulaRenderActivity for Dagger. create wraps
 * a provider, and injectMembers pulls one instance from it and hands it to the static
 * injectQuestionRepository. That method assigns the field by direct access and can also be called
 * on its own with any instance.
 */
package com.tortario.qanda.presenetation.solver;

import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewInputFormulaRenderActivity_MembersInjector implements MembersInjector<ViewInputFormulaRenderActivity> {
  private final Provider<QuestionRepositoryImpl> questionRepositoryProvider;

  public ViewInputFormulaRenderActivity_MembersInjector(
      Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    this.questionRepositoryProvider = questionRepositoryProvider;
  }

  public static MembersInjector<ViewInputFormulaRenderActivity> create(
      Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    return new ViewInputFormulaRenderActivity_MembersInjector(questionRepositoryProvider);
  }

  @Override
  public void injectMembers(ViewInputFormulaRenderActivity instance) {
    injectQuestionRepository(instance, questionRepositoryProvider.get());
  }

  public static void injectQuestionRepository(ViewInputFormulaRenderActivity instance,
      QuestionRepositoryImpl questionRepository) {
    // Assigns without a null check, so a null argument simply clears the field.
    instance.questionRepository = questionRepository;
  }
}
