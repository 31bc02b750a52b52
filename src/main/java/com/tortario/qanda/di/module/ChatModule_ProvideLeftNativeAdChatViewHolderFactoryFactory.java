/*
 * Provides the ChatViewHolderFactory from ChatModule.provideLeftNativeAdChatViewHolderFactory, and
 * depends on the module alone. create and the constructor keep that module; get passes it through
 * provideInstance to the proxy method, which makes the module call.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideLeftNativeAdChatViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProvideLeftNativeAdChatViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideLeftNativeAdChatViewHolderFactory(module);
  }

  public static ChatModule_ProvideLeftNativeAdChatViewHolderFactoryFactory create(
      ChatModule module) {
    return new ChatModule_ProvideLeftNativeAdChatViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideLeftNativeAdChatViewHolderFactory(
      ChatModule instance) {
    // If the module hands back null, this throws NullPointerException with the message below
    // rather than returning it.
    return Preconditions.checkNotNull(
        instance.provideLeftNativeAdChatViewHolderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
