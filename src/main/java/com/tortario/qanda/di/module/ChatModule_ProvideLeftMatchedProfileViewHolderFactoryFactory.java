/*
 * Supplies the ChatViewHolderFactory that ChatModule.provideLeftMatchedProfileViewHolderFactory
 * returns; the module, stored by the constructor or create, is the only input. get goes through
 * provideInstance to proxyProvideLeftMatchedProfileViewHolderFactory, which calls the module and
 * checks the result.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideLeftMatchedProfileViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProvideLeftMatchedProfileViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProvideLeftMatchedProfileViewHolderFactory(module);
  }

  public static ChatModule_ProvideLeftMatchedProfileViewHolderFactoryFactory create(
      ChatModule module) {
    return new ChatModule_ProvideLeftMatchedProfileViewHolderFactoryFactory(module);
  }

  public static ChatViewHolderFactory proxyProvideLeftMatchedProfileViewHolderFactory(
      ChatModule instance) {
    // The check turns a null from the module into NullPointerException; since nothing is cached,
    // each get call repeats it.
    return Preconditions.checkNotNull(
        instance.provideLeftMatchedProfileViewHolderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
