/*
 * Supplies a ChatRestApi by reading a Retrofit from its provider and passing it to
 * ChatModule.provideChatRestApi. create only stores the module and provider; each get reads the
 * provider again and goes through provideInstance and proxyProvideChatRestApi to the module.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.ChatRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChatModule_ProvideChatRestApiFactory implements Factory<ChatRestApi> {
  private final ChatModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ChatModule_ProvideChatRestApiFactory(ChatModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ChatRestApi provideInstance(ChatModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideChatRestApi(module, retrofitProvider.get());
  }

  public static ChatModule_ProvideChatRestApiFactory create(ChatModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ChatModule_ProvideChatRestApiFactory(module, retrofitProvider);
  }

  public static ChatRestApi proxyProvideChatRestApi(ChatModule instance, Retrofit retrofit) {
    // Only the module's result is checked: a null from the module throws NullPointerException,
    // while a null Retrofit is passed to the module unchanged.
    return Preconditions.checkNotNull(
        instance.provideChatRestApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
