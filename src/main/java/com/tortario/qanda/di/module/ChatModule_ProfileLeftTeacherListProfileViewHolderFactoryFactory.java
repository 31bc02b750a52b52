/*
 * Turns ChatModule.profileLeftTeacherListProfileViewHolderFactory into a
 * Factory<ChatViewHolderFactory> that needs only the module. Each get() asks the module again and
 * keeps nothing, and a null result is rejected.
 */
package com.tortario.qanda.di.module;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProfileLeftTeacherListProfileViewHolderFactoryFactory implements Factory<ChatViewHolderFactory> {
  private final ChatModule module;

  public ChatModule_ProfileLeftTeacherListProfileViewHolderFactoryFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatViewHolderFactory get() {
    return provideInstance(module);
  }

  /**
   * Static entry point, so the same provisioning can run without building a factory object.
   */
  public static ChatViewHolderFactory provideInstance(ChatModule module) {
    return proxyProfileLeftTeacherListProfileViewHolderFactory(module);
  }

  public static ChatModule_ProfileLeftTeacherListProfileViewHolderFactoryFactory create(ChatModule module) {
    return new ChatModule_ProfileLeftTeacherListProfileViewHolderFactoryFactory(module);
  }

  /**
   * A null view holder factory from the module throws NullPointerException with the message below.
   */
  public static ChatViewHolderFactory proxyProfileLeftTeacherListProfileViewHolderFactory(ChatModule instance) {
    return Preconditions.checkNotNull(
        instance.profileLeftTeacherListProfileViewHolderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
