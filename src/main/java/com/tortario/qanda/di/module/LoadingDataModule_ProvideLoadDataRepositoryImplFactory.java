/*
 * Builds a LoadDataRepositoryImpl by calling LoadingDataModule's provideLoadDataRepositoryImpl
 * with a LoadingDataRestApi taken from the held provider. get() goes through provideInstance,
 * which resolves the provider, and then through proxyProvideLoadDataRepositoryImpl, which calls
 * the module and rejects a null result. Nothing is cached here, so every get() asks the provider
 * and calls the module method again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.LoadingDataRestApi;
import com.tortario.qanda.data.repositoryImpl.LoadDataRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoadingDataModule_ProvideLoadDataRepositoryImplFactory implements Factory<LoadDataRepositoryImpl> {
  private final LoadingDataModule module;

  private final Provider<LoadingDataRestApi> loadingDataRestApiProvider;

  public LoadingDataModule_ProvideLoadDataRepositoryImplFactory(LoadingDataModule module,
      Provider<LoadingDataRestApi> loadingDataRestApiProvider) {
    this.module = module;
    this.loadingDataRestApiProvider = loadingDataRestApiProvider;
  }

  @Override
  public LoadDataRepositoryImpl get() {
    return provideInstance(module, loadingDataRestApiProvider);
  }

  public static LoadDataRepositoryImpl provideInstance(LoadingDataModule module,
      Provider<LoadingDataRestApi> loadingDataRestApiProvider) {
    // The provider is resolved on each call, not at construction, so a provider that fails only
    // fails when an instance is actually requested.
    return proxyProvideLoadDataRepositoryImpl(module, loadingDataRestApiProvider.get());
  }

  public static LoadingDataModule_ProvideLoadDataRepositoryImplFactory create(
      LoadingDataModule module, Provider<LoadingDataRestApi> loadingDataRestApiProvider) {
    return new LoadingDataModule_ProvideLoadDataRepositoryImplFactory(module, loadingDataRestApiProvider);
  }

  public static LoadDataRepositoryImpl proxyProvideLoadDataRepositoryImpl(LoadingDataModule instance,
      LoadingDataRestApi loadingDataRestApi) {
    // A null from the module method raises NullPointerException with this message, so a null is
    // never handed to the caller.
    return Preconditions.checkNotNull(instance.provideLoadDataRepositoryImpl(loadingDataRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
