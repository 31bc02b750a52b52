/*
 * Produces an EmojiRestApi from a Retrofit instance. get takes Retrofit from its provider, passes
 * it to ConstantModule.provideEmojiRestApi and rejects null;
 * ConstantModule_ProvideConstantRepositoryImplFactory consumes this API through its emoji
 * provider.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.EmojiRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ConstantModule_ProvideEmojiRestApiFactory implements Factory<EmojiRestApi> {
  private final ConstantModule module;

  /**
   * Read on each get, so Retrofit is only requested when an emoji API is actually needed.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ConstantModule_ProvideEmojiRestApiFactory(ConstantModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EmojiRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static EmojiRestApi provideInstance(ConstantModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is obtained first; the module method runs only if that succeeds.
    return proxyProvideEmojiRestApi(module, retrofitProvider.get());
  }

  public static ConstantModule_ProvideEmojiRestApiFactory create(ConstantModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ConstantModule_ProvideEmojiRestApiFactory(module, retrofitProvider);
  }

  public static EmojiRestApi proxyProvideEmojiRestApi(ConstantModule instance, Retrofit retrofit) {
    // A null API from the module becomes NullPointerException with this message instead of a null
    // return.
    return Preconditions.checkNotNull(instance.provideEmojiRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
