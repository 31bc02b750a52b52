/*
 * Supplies the ChatViewHolderFactory returned by ChatModule.provideHeaderViewHolderFactory, and
 * the module is its only dependency. get, provideInstance and proxyProvideHeaderViewHolderFactory
 * form a straight chain to that module method.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideHeaderViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProvideHeaderViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideHeaderViewHolderFactory(module);
  }

  public static ChatModule_ProvideHeaderViewHolderFactoryFactory create(ChatModule module) {
    return new ChatModule_ProvideHeaderViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideHeaderViewHolderFactory(ChatModule instance) {
    // A null from the module becomes a NullPointerException with this message; each get call asks
    // the module again, as nothing is cached here.
    return Preconditions.checkNotNull(
        instance.provideHeaderViewHolderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
