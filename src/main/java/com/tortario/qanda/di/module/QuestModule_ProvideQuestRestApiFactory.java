/*
 * Creates a QuestRestApi by handing the Retrofit instance from its provider to
 * QuestModule.provideQuestRestApi. get() goes through provideInstance and
 * proxyProvideQuestRestApi, and a null result is rejected there. No result is stored, so each call
 * reaches the module again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.QuestRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class QuestModule_ProvideQuestRestApiFactory implements Factory<QuestRestApi> {
  private final QuestModule module;

  private final Provider<Retrofit> retrofitProvider;

  public QuestModule_ProvideQuestRestApiFactory(QuestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public QuestRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static QuestRestApi provideInstance(QuestModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit instance is resolved at call time, so changes to its binding affect every later
    // get().
    return proxyProvideQuestRestApi(module, retrofitProvider.get());
  }

  public static QuestModule_ProvideQuestRestApiFactory create(QuestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new QuestModule_ProvideQuestRestApiFactory(module, retrofitProvider);
  }

  public static QuestRestApi proxyProvideQuestRestApi(QuestModule instance, Retrofit retrofit) {
    // If provideQuestRestApi returns null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(instance.provideQuestRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
