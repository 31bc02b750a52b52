/*
 * Produces a QuestionRestApi by passing the Retrofit instance from its provider to
 * QuestionModule.provideQuestionRestApi. get() goes through provideInstance and
 * proxyProvideQuestionRestApi, which rejects a null result. Nothing is cached here, so each get()
 * asks the module again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.QuestionRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class QuestionModule_ProvideQuestionRestApiFactory implements Factory<QuestionRestApi> {
  private final QuestionModule module;

  private final Provider<Retrofit> retrofitProvider;

  public QuestionModule_ProvideQuestionRestApiFactory(QuestionModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public QuestionRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static QuestionRestApi provideInstance(QuestionModule module,
      Provider<Retrofit> retrofitProvider) {
    // Which Retrofit configuration the API receives depends solely on the binding behind
    // retrofitProvider.
    return proxyProvideQuestionRestApi(module, retrofitProvider.get());
  }

  public static QuestionModule_ProvideQuestionRestApiFactory create(QuestionModule module,
      Provider<Retrofit> retrofitProvider) {
    return new QuestionModule_ProvideQuestionRestApiFactory(module, retrofitProvider);
  }

  public static QuestionRestApi proxyProvideQuestionRestApi(QuestionModule instance,
      Retrofit retrofit) {
    // If the module returns null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideQuestionRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
