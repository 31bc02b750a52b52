/*
 * Hands out the ChatViewHolderFactory from ChatModule.provideLeftUnknownChatViewHolderFactory; the
 * module passed to create or the constructor is its only dependency. get runs provideInstance,
 * which runs proxyProvideLeftUnknownChatViewHolderFactory, which calls the module and checks its
 * result.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideLeftUnknownChatViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProvideLeftUnknownChatViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideLeftUnknownChatViewHolderFactory(module);
  }

  public static ChatModule_ProvideLeftUnknownChatViewHolderFactoryFactory create(
      ChatModule module) {
    return new ChatModule_ProvideLeftUnknownChatViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideLeftUnknownChatViewHolderFactory(
      ChatModule instance) {
    // Throws NullPointerException with the fixed message when the module returns null; otherwise
    // the module's object is returned directly.
    return Preconditions.checkNotNull(
        instance.provideLeftUnknownChatViewHolderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
