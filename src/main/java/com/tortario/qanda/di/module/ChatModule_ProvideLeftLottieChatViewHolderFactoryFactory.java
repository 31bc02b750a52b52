/*
 * Wraps ChatModule.provideLeftLottieChatViewHolderFactory as a Factory of ChatViewHolderFactory,
 * with the module as its single dependency. get calls provideInstance, which calls the proxy
 * method, which calls the module; nothing is stored besides the module reference.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideLeftLottieChatViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProvideLeftLottieChatViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  /**
   * Every call reaches the module again, and a null return ends in NullPointerException.
   */
  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideLeftLottieChatViewHolderFactory(module);
  }

  public static ChatModule_ProvideLeftLottieChatViewHolderFactoryFactory create(ChatModule module) {
    return new ChatModule_ProvideLeftLottieChatViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideLeftLottieChatViewHolderFactory(
      ChatModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLeftLottieChatViewHolderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
