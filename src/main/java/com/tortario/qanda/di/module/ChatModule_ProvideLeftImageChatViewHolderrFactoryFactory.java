/*
 * Supplies the ChatViewHolderFactory returned by
 * ChatModule.provideLeftImageChatViewHolderrFactory, and needs only the module. Each get call
 * passes through provideInstance and proxyProvideLeftImageChatViewHolderrFactory to that module
 * method, so the module is asked again every time.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideLeftImageChatViewHolderrFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProvideLeftImageChatViewHolderrFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideLeftImageChatViewHolderrFactory(module);
  }

  public static ChatModule_ProvideLeftImageChatViewHolderrFactoryFactory create(ChatModule module) {
    return new ChatModule_ProvideLeftImageChatViewHolderrFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideLeftImageChatViewHolderrFactory(
      ChatModule instance) {
    // A null result is not passed on; it raises NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        instance.provideLeftImageChatViewHolderrFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
