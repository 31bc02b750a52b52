/*
 * Builds a FaqRepositoryImpl from a FaqRestApi. get resolves the API from its provider, hands it
 * to FaqModule.provideFaqRepositoryImpl and rejects a null result. The provider is consulted on
 * each get, so sharing of the API follows its own scoping.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.FaqRestApi;
import com.tortario.qanda.data.repositoryImpl.FaqRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FaqModule_ProvideFaqRepositoryImplFactory implements Factory<FaqRepositoryImpl> {
  private final FaqModule module;

  /**
   * Resolved lazily in provideInstance, not when this factory is constructed.
   */
  private final Provider<FaqRestApi> faqRestApiProvider;

  public FaqModule_ProvideFaqRepositoryImplFactory(FaqModule module,
      Provider<FaqRestApi> faqRestApiProvider) {
    this.module = module;
    this.faqRestApiProvider = faqRestApiProvider;
  }

  @Override
  public FaqRepositoryImpl get() {
    return provideInstance(module, faqRestApiProvider);
  }

  public static FaqRepositoryImpl provideInstance(FaqModule module,
      Provider<FaqRestApi> faqRestApiProvider) {
    // The API is obtained before the module runs; an exception building it ends get early.
    return proxyProvideFaqRepositoryImpl(module, faqRestApiProvider.get());
  }

  public static FaqModule_ProvideFaqRepositoryImplFactory create(FaqModule module,
      Provider<FaqRestApi> faqRestApiProvider) {
    return new FaqModule_ProvideFaqRepositoryImplFactory(module, faqRestApiProvider);
  }

  public static FaqRepositoryImpl proxyProvideFaqRepositoryImpl(FaqModule instance,
      FaqRestApi faqRestApi) {
    // A null repository from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFaqRepositoryImpl(faqRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
