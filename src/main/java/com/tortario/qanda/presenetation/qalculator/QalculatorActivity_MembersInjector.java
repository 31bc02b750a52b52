/*
 * Injects a QuestionRepositoryImpl into a QalculatorActivity's questionRepository field. create
 * wraps a Provider, and injectMembers asks that provider for an instance on each call and hands it
 * to the static setter.
 */
package com.tortario.qanda.presenetation.qalculator;

import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QalculatorActivity_MembersInjector implements MembersInjector<QalculatorActivity> {
  private final Provider<QuestionRepositoryImpl> questionRepositoryProvider;

  public QalculatorActivity_MembersInjector(
      Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    this.questionRepositoryProvider = questionRepositoryProvider;
  }

  public static MembersInjector<QalculatorActivity> create(
      Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    return new QalculatorActivity_MembersInjector(questionRepositoryProvider);
  }

  @Override
  public void injectMembers(QalculatorActivity instance) {
    // Calling get() on every injection lets the provider decide whether the activity gets a shared
    // or a new repository. The static setter can also be called on its own with a repository built
    // elsewhere.
    injectQuestionRepository(instance, questionRepositoryProvider.get());
  }

  public static void injectQuestionRepository(QalculatorActivity instance,
      QuestionRepositoryImpl questionRepository) {
    instance.questionRepository = questionRepository;
  }
}
