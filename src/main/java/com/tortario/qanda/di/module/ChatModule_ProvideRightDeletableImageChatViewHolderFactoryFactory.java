/*
 * Supplies a ChatViewHolderFactory to the dependency graph by delegating to
 * ChatModule.provideRightDeletableImageChatViewHolderFactory. A call runs get, then
 * provideInstance, then the proxy method, which invokes the module and rejects a null result.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideRightDeletableImageChatViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  /**
   * Module whose provide method runs on every get; the constructor stores it unchecked, so a null
   * module only fails, with NullPointerException, once get is called.
   */
  private final ChatModule module;

  public ChatModule_ProvideRightDeletableImageChatViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideRightDeletableImageChatViewHolderFactory(module);
  }

  public static ChatModule_ProvideRightDeletableImageChatViewHolderFactoryFactory create(
      ChatModule module) {
    return new ChatModule_ProvideRightDeletableImageChatViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideRightDeletableImageChatViewHolderFactory(
      ChatModule instance) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // get never hands out null.
    return Preconditions.checkNotNull(instance.provideRightDeletableImageChatViewHolderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
