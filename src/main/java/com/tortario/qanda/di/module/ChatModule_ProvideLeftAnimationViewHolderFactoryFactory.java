/*
 * Hands out the ChatViewHolderFactory from ChatModule.provideLeftAnimationViewHolderFactory, and
 * depends on nothing but the module instance given to create or the constructor. Calls flow from
 * get to provideInstance and then to proxyProvideLeftAnimationViewHolderFactory, which invokes the
 * module.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideLeftAnimationViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProvideLeftAnimationViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  /**
   * Invokes the module method afresh each time; no factory is kept here, and a null return throws
   * NullPointerException.
   */
  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideLeftAnimationViewHolderFactory(module);
  }

  public static ChatModule_ProvideLeftAnimationViewHolderFactoryFactory create(ChatModule module) {
    return new ChatModule_ProvideLeftAnimationViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideLeftAnimationViewHolderFactory(ChatModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLeftAnimationViewHolderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
