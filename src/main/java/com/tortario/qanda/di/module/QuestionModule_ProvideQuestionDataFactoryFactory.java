/*
 * Supplies a QuestionRepositoryImpl by resolving a QuestionRestApi and a UserRepositoryImpl and
 * passing both to QuestionModule.provideQuestionDataFactory. Despite its name, that module method
 * returns the question repository. get() delegates to provideInstance, which resolves the two
 * providers and calls proxyProvideQuestionDataFactory, which runs the module method and rejects
 * null. No repository is kept here, so each get() resolves both providers and calls the module
 * again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.QuestionRestApi;
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionModule_ProvideQuestionDataFactoryFactory implements Factory<QuestionRepositoryImpl> {
  private final QuestionModule module;

  private final Provider<QuestionRestApi> questionRestApiProvider;

  /**
   * The user repository is a dependency of the question repository, so its binding is resolved
   * whenever a question repository is requested.
   */
  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  public QuestionModule_ProvideQuestionDataFactoryFactory(QuestionModule module,
      Provider<QuestionRestApi> questionRestApiProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    this.module = module;
    this.questionRestApiProvider = questionRestApiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public QuestionRepositoryImpl get() {
    return provideInstance(module, questionRestApiProvider, userRepositoryProvider);
  }

  public static QuestionRepositoryImpl provideInstance(QuestionModule module,
      Provider<QuestionRestApi> questionRestApiProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    // The arguments are resolved left to right: the REST API first, then the user repository. If
    // the first provider throws, the second is never called.
    return proxyProvideQuestionDataFactory(module, questionRestApiProvider.get(), userRepositoryProvider.get());
  }

  public static QuestionModule_ProvideQuestionDataFactoryFactory create(QuestionModule module,
      Provider<QuestionRestApi> questionRestApiProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    return new QuestionModule_ProvideQuestionDataFactoryFactory(module, questionRestApiProvider, userRepositoryProvider);
  }

  public static QuestionRepositoryImpl proxyProvideQuestionDataFactory(QuestionModule instance,
      QuestionRestApi questionRestApi, UserRepositoryImpl userRepository) {
    // A null from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideQuestionDataFactory(questionRestApi, userRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
