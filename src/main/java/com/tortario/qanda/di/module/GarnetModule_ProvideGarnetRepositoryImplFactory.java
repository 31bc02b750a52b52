/*
 * Supplies a GarnetRepositoryImpl to Dagger, built by GarnetModule from a GarnetRestApi. The
 * factory stores the module and an API provider and does no work until get(). Then provideInstance
 * resolves the API and passes it to proxyProvideGarnetRepositoryImpl, which calls the module and
 * null-checks what comes back.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.GarnetRestApi;
import com.tortario.qanda.data.repositoryImpl.GarnetRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GarnetModule_ProvideGarnetRepositoryImplFactory implements Factory<GarnetRepositoryImpl> {
  private final GarnetModule module;

  /**
   * A Provider instead of a direct reference, so the API is looked up on each get() rather than
   * fixed when the factory is built.
   */
  private final Provider<GarnetRestApi> garnetRestApiProvider;

  public GarnetModule_ProvideGarnetRepositoryImplFactory(GarnetModule module,
      Provider<GarnetRestApi> garnetRestApiProvider) {
    this.module = module;
    this.garnetRestApiProvider = garnetRestApiProvider;
  }

  @Override
  public GarnetRepositoryImpl get() {
    return provideInstance(module, garnetRestApiProvider);
  }

  public static GarnetRepositoryImpl provideInstance(
      GarnetModule module, Provider<GarnetRestApi> garnetRestApiProvider) {
    return proxyProvideGarnetRepositoryImpl(module, garnetRestApiProvider.get());
  }

  public static GarnetModule_ProvideGarnetRepositoryImplFactory create(
      GarnetModule module, Provider<GarnetRestApi> garnetRestApiProvider) {
    return new GarnetModule_ProvideGarnetRepositoryImplFactory(module, garnetRestApiProvider);
  }

  /**
   * Works on an already resolved GarnetRestApi; if the module's provideGarnetRepositoryImpl
   * returns null, Preconditions.checkNotNull throws a NullPointerException with this message.
   */
  public static GarnetRepositoryImpl proxyProvideGarnetRepositoryImpl(
      GarnetModule instance, GarnetRestApi garnetRestApi) {
    return Preconditions.checkNotNull(
        instance.provideGarnetRepositoryImpl(garnetRestApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
