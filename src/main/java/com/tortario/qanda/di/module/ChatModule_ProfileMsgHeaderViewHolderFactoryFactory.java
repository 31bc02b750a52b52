/*
 * Adapts ChatModule.profileMsgHeaderViewHolderFactory into a Factory<ChatViewHolderFactory>. Its
 * only dependency is the module. Each get() calls the module method again, caches nothing, and
 * rejects null.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProfileMsgHeaderViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProfileMsgHeaderViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProfileMsgHeaderViewHolderFactory(module);
  }

  public static ChatModule_ProfileMsgHeaderViewHolderFactoryFactory create(ChatModule module) {
    return new ChatModule_ProfileMsgHeaderViewHolderFactoryFactory(module);
  }

  /**
   * checkNotNull makes a null view holder factory fail here with a NullPointerException instead of
   * failing in code that later uses it.
   */
  public static ChatViewHolderFactory proxyProfileMsgHeaderViewHolderFactory(ChatModule instance) {
    return Preconditions.checkNotNull(
        instance.profileMsgHeaderViewHolderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
