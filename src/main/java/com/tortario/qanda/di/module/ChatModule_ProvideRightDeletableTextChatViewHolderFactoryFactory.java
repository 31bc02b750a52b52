/*
 * Supplies a ChatViewHolderFactory by delegating to
 * ChatModule.provideRightDeletableTextChatViewHolderFactory. Each get passes through
 * provideInstance to the proxy method, which calls the module and refuses a null result.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideRightDeletableTextChatViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  /**
   * Stored without a check; with a null module the failure appears as NullPointerException at the
   * first get, not at construction.
   */
  private final ChatModule module;

  public ChatModule_ProvideRightDeletableTextChatViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideRightDeletableTextChatViewHolderFactory(module);
  }

  public static ChatModule_ProvideRightDeletableTextChatViewHolderFactoryFactory create(
      ChatModule module) {
    return new ChatModule_ProvideRightDeletableTextChatViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideRightDeletableTextChatViewHolderFactory(
      ChatModule instance) {
    // A null return from the module is turned into NullPointerException here rather than reaching
    // the caller.
    return Preconditions.checkNotNull(instance.provideRightDeletableTextChatViewHolderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
