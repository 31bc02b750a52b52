/*
 * Builds QuestionRepositoryImpl instances for Dagger from a question API provider and a user
 * repository provider. Each get() resolves both and passes them, in that order, to the
 * constructor. create wraps the providers in a factory, and newQuestionRepositoryImpl builds a
 * repository from objects that are already resolved.
 */
package com.tortario.qanda.data.repositoryImpl;

import com.tortario.qanda.data.network.QuestionRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionRepositoryImpl_Factory implements Factory<QuestionRepositoryImpl> {
  private final Provider<QuestionRestApi> questionRestApiProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  public QuestionRepositoryImpl_Factory(Provider<QuestionRestApi> questionRestApiProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    this.questionRestApiProvider = questionRestApiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public QuestionRepositoryImpl get() {
    return provideInstance(questionRestApiProvider, userRepositoryProvider);
  }

  public static QuestionRepositoryImpl provideInstance(
      Provider<QuestionRestApi> questionRestApiProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    // Each call resolves both providers afresh, so whether the user repository is shared between
    // repositories depends on how its provider is scoped.
    return new QuestionRepositoryImpl(questionRestApiProvider.get(), userRepositoryProvider.get());
  }

  public static QuestionRepositoryImpl_Factory create(
      Provider<QuestionRestApi> questionRestApiProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    return new QuestionRepositoryImpl_Factory(questionRestApiProvider, userRepositoryProvider);
  }

  public static QuestionRepositoryImpl newQuestionRepositoryImpl(QuestionRestApi questionRestApi,
      UserRepositoryImpl userRepository) {
    return new QuestionRepositoryImpl(questionRestApi, userRepository);
  }
}
