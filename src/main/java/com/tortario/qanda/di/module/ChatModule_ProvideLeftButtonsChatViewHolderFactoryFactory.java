/*
 * Supplies the ChatViewHolderFactory made by ChatModule.provideLeftButtonsChatViewHolderFactory,
 * with the module as the sole dependency. get delegates to provideInstance, which delegates to the
 * proxy method that calls the module; the static methods also serve callers that hold only a
 * ChatModule.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideLeftButtonsChatViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProvideLeftButtonsChatViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideLeftButtonsChatViewHolderFactory(module);
  }

  public static ChatModule_ProvideLeftButtonsChatViewHolderFactoryFactory create(ChatModule module) {
    return new ChatModule_ProvideLeftButtonsChatViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideLeftButtonsChatViewHolderFactory(
      ChatModule instance) {
    // Rejects a null from the module with NullPointerException instead of passing it into the
    // graph.
    return Preconditions.checkNotNull(
        instance.provideLeftButtonsChatViewHolderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
