/*
 * Builds ChatDialogUtils from a ChatRepositoryImpl. Each get() first obtains the repository from
 * the chat repository provider, then passes it to ChatModule.provideChatDialogUtils and rejects a
 * null result. Whether the dialog utilities share one repository depends on whether that provider
 * memoizes; this factory itself caches neither the repository nor the utilities.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl;
import com.tortario.qanda.presenetation.chat.ChatDialogUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideChatDialogUtilsFactory implements Factory<ChatDialogUtils> {
  private final ChatModule module;

  /**
   * Resolved lazily on each get(), not at construction, so creating this factory does not build
   * the repository.
   */
  private final Provider<ChatRepositoryImpl> chatRepositoryProvider;

  public ChatModule_ProvideChatDialogUtilsFactory(ChatModule module, Provider<ChatRepositoryImpl> chatRepositoryProvider) {
    this.module = module;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ChatDialogUtils get() {
    return provideInstance(module, chatRepositoryProvider);
  }

  public static ChatDialogUtils provideInstance(ChatModule module, Provider<ChatRepositoryImpl> chatRepositoryProvider) {
    // The repository is obtained before the module method runs, so any failure while creating the
    // repository appears ahead of dialog creation.
    return proxyProvideChatDialogUtils(module, chatRepositoryProvider.get());
  }

  public static ChatModule_ProvideChatDialogUtilsFactory create(ChatModule module, Provider<ChatRepositoryImpl> chatRepositoryProvider) {
    return new ChatModule_ProvideChatDialogUtilsFactory(module, chatRepositoryProvider);
  }

  /**
   * A null ChatDialogUtils from the module is turned into a NullPointerException with the message
   * below.
   */
  public static ChatDialogUtils proxyProvideChatDialogUtils(ChatModule instance, ChatRepositoryImpl chatRepository) {
    return Preconditions.checkNotNull(
        instance.provideChatDialogUtils(chatRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
