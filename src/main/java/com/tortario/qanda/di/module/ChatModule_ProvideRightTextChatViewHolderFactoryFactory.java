/*
 * Supplies a ChatViewHolderFactory from ChatModule.provideRightTextChatViewHolderFactory. get
 * delegates through provideInstance to the proxy method, which calls the module and rejects a null
 * result.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideRightTextChatViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  /**
   * Called anew on every get; this class keeps no copy of what the module returns.
   */
  private final ChatModule module;

  public ChatModule_ProvideRightTextChatViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideRightTextChatViewHolderFactory(module);
  }

  public static ChatModule_ProvideRightTextChatViewHolderFactoryFactory create(ChatModule module) {
    return new ChatModule_ProvideRightTextChatViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideRightTextChatViewHolderFactory(
      ChatModule instance) {
    // checkNotNull makes a null return fail at once as NullPointerException, so consumers can rely
    // on a non-null factory.
    return Preconditions.checkNotNull(instance.provideRightTextChatViewHolderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
