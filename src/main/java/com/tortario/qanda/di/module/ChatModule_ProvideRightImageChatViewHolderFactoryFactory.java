/*
 * Supplies a ChatViewHolderFactory from ChatModule.provideRightImageChatViewHolderFactory. get
 * forwards to provideInstance and then to the proxy method, which calls the module and rejects
 * null.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideRightImageChatViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  /**
   * The module is asked again on every get; nothing here caches the returned factory.
   */
  private final ChatModule module;

  public ChatModule_ProvideRightImageChatViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideRightImageChatViewHolderFactory(module);
  }

  public static ChatModule_ProvideRightImageChatViewHolderFactoryFactory create(ChatModule module) {
    return new ChatModule_ProvideRightImageChatViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideRightImageChatViewHolderFactory(
      ChatModule instance) {
    // A null result from the module raises NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideRightImageChatViewHolderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
