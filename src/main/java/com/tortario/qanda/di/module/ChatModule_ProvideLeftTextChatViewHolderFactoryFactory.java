/*
 * Supplies the ChatViewHolderFactory produced by ChatModule.provideLeftTextChatViewHolderFactory,
 * with no dependency besides the module. The chain of get, provideInstance and
 * proxyProvideLeftTextChatViewHolderFactory ends in that module call and a null check.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideLeftTextChatViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProvideLeftTextChatViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so the module method runs on every call; a null result throws
   * NullPointerException.
   */
  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideLeftTextChatViewHolderFactory(module);
  }

  public static ChatModule_ProvideLeftTextChatViewHolderFactoryFactory create(ChatModule module) {
    return new ChatModule_ProvideLeftTextChatViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideLeftTextChatViewHolderFactory(ChatModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLeftTextChatViewHolderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
