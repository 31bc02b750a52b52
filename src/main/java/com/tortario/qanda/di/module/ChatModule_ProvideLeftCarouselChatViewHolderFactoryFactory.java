/*
 * Provides the ChatViewHolderFactory from ChatModule.provideLeftCarouselChatViewHolderFactory; no
 * provider fields are needed because the module method takes no arguments. create and the
 * constructor only keep the module, and each get runs through provideInstance to the proxy method,
 * which calls it.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideLeftCarouselChatViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProvideLeftCarouselChatViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideLeftCarouselChatViewHolderFactory(module);
  }

  public static ChatModule_ProvideLeftCarouselChatViewHolderFactoryFactory create(
      ChatModule module) {
    return new ChatModule_ProvideLeftCarouselChatViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideLeftCarouselChatViewHolderFactory(
      ChatModule instance) {
    // Throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideLeftCarouselChatViewHolderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
