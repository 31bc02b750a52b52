/*
 * Makes a LoginHandler from a MeRepositoryImpl, a QuestRepositoryImpl and a LocalStore, each taken
 * from its own provider, by calling LoadingDataModule's provideLoginHandler. get() forwards to
 * provideInstance, which resolves the three providers and passes their values to
 * proxyProvideLoginHandler. That method calls the module and refuses a null return. The providers
 * are held and only asked for values when get() runs, never in the constructor.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl;
import com.tortario.qanda.presenetation.loading.LoginHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoadingDataModule_ProvideLoginHandlerFactory implements Factory<LoginHandler> {
  private final LoadingDataModule module;

  private final Provider<MeRepositoryImpl> meRepositoryProvider;

  private final Provider<QuestRepositoryImpl> questRepositoryProvider;

  private final Provider<LocalStore> localStoreProvider;

  /**
   * All four references are stored as given, with no null checks. A null provider shows up only as
   * a NullPointerException at the first get().
   */
  public LoadingDataModule_ProvideLoginHandlerFactory(LoadingDataModule module,
      Provider<MeRepositoryImpl> meRepositoryProvider,
      Provider<QuestRepositoryImpl> questRepositoryProvider,
      Provider<LocalStore> localStoreProvider) {
    this.module = module;
    this.meRepositoryProvider = meRepositoryProvider;
    this.questRepositoryProvider = questRepositoryProvider;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public LoginHandler get() {
    return provideInstance(module, meRepositoryProvider, questRepositoryProvider, localStoreProvider);
  }

  public static LoginHandler provideInstance(LoadingDataModule module,
      Provider<MeRepositoryImpl> meRepositoryProvider,
      Provider<QuestRepositoryImpl> questRepositoryProvider,
      Provider<LocalStore> localStoreProvider) {
    // Java evaluates the arguments left to right, so the providers are asked in the order me
    // repository, quest repository, local store. If one throws, the later ones are not asked and
    // provideLoginHandler is not called.
    return proxyProvideLoginHandler(module, meRepositoryProvider.get(), questRepositoryProvider.get(), localStoreProvider.get());
  }

  public static LoadingDataModule_ProvideLoginHandlerFactory create(LoadingDataModule module,
      Provider<MeRepositoryImpl> meRepositoryProvider,
      Provider<QuestRepositoryImpl> questRepositoryProvider,
      Provider<LocalStore> localStoreProvider) {
    return new LoadingDataModule_ProvideLoginHandlerFactory(module, meRepositoryProvider, questRepositoryProvider, localStoreProvider);
  }

  public static LoginHandler proxyProvideLoginHandler(LoadingDataModule instance,
      MeRepositoryImpl meRepositoryImpl, QuestRepositoryImpl questRepositoryImpl,
      LocalStore localStore) {
    return Preconditions.checkNotNull(instance.provideLoginHandler(meRepositoryImpl, questRepositoryImpl, localStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
