/*
 * Builds a ConstantRepositoryImpl from two network APIs. get resolves a ConstantRestApi and an
 * EmojiRestApi from their providers, passes both to ConstantModule.provideConstantRepositoryImpl
 * and rejects a null result. Both providers are consulted again on every get, so sharing of API
 * instances depends on their own scoping.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.ConstantRestApi;
import com.tortario.qanda.data.network.EmojiRestApi;
import com.tortario.qanda.data.repositoryImpl.ConstantRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConstantModule_ProvideConstantRepositoryImplFactory implements Factory<ConstantRepositoryImpl> {
  private final ConstantModule module;

  /**
   * First dependency of the repository; resolved lazily in provideInstance.
   */
  private final Provider<ConstantRestApi> constantRestApiProvider;

  /**
   * Second dependency; also resolved only when get runs.
   */
  private final Provider<EmojiRestApi> emojiRestApiProvider;

  public ConstantModule_ProvideConstantRepositoryImplFactory(ConstantModule module,
      Provider<ConstantRestApi> constantRestApiProvider,
      Provider<EmojiRestApi> emojiRestApiProvider) {
    this.module = module;
    this.constantRestApiProvider = constantRestApiProvider;
    this.emojiRestApiProvider = emojiRestApiProvider;
  }

  @Override
  public ConstantRepositoryImpl get() {
    return provideInstance(module, constantRestApiProvider, emojiRestApiProvider);
  }

  public static ConstantRepositoryImpl provideInstance(ConstantModule module,
      Provider<ConstantRestApi> constantRestApiProvider,
      Provider<EmojiRestApi> emojiRestApiProvider) {
    // Java evaluates arguments left to right, so the constant API is obtained before the emoji
    // API; if the first provider throws, the second is never asked and the module is not called.
    return proxyProvideConstantRepositoryImpl(module, constantRestApiProvider.get(), emojiRestApiProvider.get());
  }

  /**
   * Static builder equal to the constructor, taking the same three arguments in the same order.
   */
  public static ConstantModule_ProvideConstantRepositoryImplFactory create(ConstantModule module,
      Provider<ConstantRestApi> constantRestApiProvider,
      Provider<EmojiRestApi> emojiRestApiProvider) {
    return new ConstantModule_ProvideConstantRepositoryImplFactory(module, constantRestApiProvider, emojiRestApiProvider);
  }

  /**
   * Takes both APIs already built, so a caller can wire the repository without providers.
   */
  public static ConstantRepositoryImpl proxyProvideConstantRepositoryImpl(ConstantModule instance,
      ConstantRestApi constantRestApi, EmojiRestApi emojiRestApi) {
    // A null repository from the module causes NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConstantRepositoryImpl(constantRestApi, emojiRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
