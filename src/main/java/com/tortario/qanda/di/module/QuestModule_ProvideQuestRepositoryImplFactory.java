/*
 * Supplies a QuestRepositoryImpl by passing a QuestRestApi from its provider to
 * QuestModule.provideQuestRepositoryImpl. get() delegates to provideInstance, which resolves the
 * API and calls proxyProvideQuestRepositoryImpl; there the module method runs and a null result is
 * rejected. Nothing is cached, so every get() asks the module for a repository again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.QuestRestApi;
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestModule_ProvideQuestRepositoryImplFactory implements Factory<QuestRepositoryImpl> {
  private final QuestModule module;

  private final Provider<QuestRestApi> questRestApiProvider;

  public QuestModule_ProvideQuestRepositoryImplFactory(QuestModule module,
      Provider<QuestRestApi> questRestApiProvider) {
    this.module = module;
    this.questRestApiProvider = questRestApiProvider;
  }

  @Override
  public QuestRepositoryImpl get() {
    return provideInstance(module, questRestApiProvider);
  }

  public static QuestRepositoryImpl provideInstance(QuestModule module,
      Provider<QuestRestApi> questRestApiProvider) {
    // The API provider is called before the module method, so a failure here means the module is
    // never invoked.
    return proxyProvideQuestRepositoryImpl(module, questRestApiProvider.get());
  }

  public static QuestModule_ProvideQuestRepositoryImplFactory create(QuestModule module,
      Provider<QuestRestApi> questRestApiProvider) {
    return new QuestModule_ProvideQuestRepositoryImplFactory(module, questRestApiProvider);
  }

  public static QuestRepositoryImpl proxyProvideQuestRepositoryImpl(QuestModule instance,
      QuestRestApi questRestApi) {
    // A null repository from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideQuestRepositoryImpl(questRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
