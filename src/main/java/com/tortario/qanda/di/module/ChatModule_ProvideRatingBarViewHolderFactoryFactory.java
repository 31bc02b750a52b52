/*
 * Supplies the ChatViewHolderFactory returned by ChatModule.provideRatingBarViewHolderFactory, and
 * needs only the module. get delegates to provideInstance and then to
 * proxyProvideRatingBarViewHolderFactory, which makes the module call.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideRatingBarViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProvideRatingBarViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideRatingBarViewHolderFactory(module);
  }

  public static ChatModule_ProvideRatingBarViewHolderFactoryFactory create(ChatModule module) {
    return new ChatModule_ProvideRatingBarViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideRatingBarViewHolderFactory(ChatModule instance) {
    // Each get reaches this check anew, so a null from the module throws NullPointerException on
    // any call, not only the first.
    return Preconditions.checkNotNull(
        instance.provideRatingBarViewHolderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
