/*
 * Builds a NewChatRepositoryImpl from a LocalStore, a ChatRestApi, an ImageLoadRepositoryImpl and
 * five device and app values, each taken from its own Provider and passed to
 * ChatModule.provideNewChatRepositoryImpl. The constructor and create just keep the module and
 * providers, so no dependency is resolved until get. get hands off to provideInstance, which reads
 * every provider once, and that hands off to proxyProvideNewChatRepositoryImpl, which calls the
 * module and throws NullPointerException if it returns null. Code that holds providers or ready
 * values can call the static methods directly.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.ChatRestApi;
import com.tortario.qanda.data.repositoryImpl.ImageLoadRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.chat.NewChatRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideNewChatRepositoryImplFactory implements Factory<NewChatRepositoryImpl> {
  private final ChatModule module;

  private final Provider<LocalStore> localStoreProvider;

  private final Provider<ChatRestApi> chatRestApiProvider;

  private final Provider<ImageLoadRepositoryImpl> imageLoadRepositoryProvider;

  private final Provider<String> deviceIdProvider;

  /**
   * Boxed here but unboxed to int when passed to the module; a null from this provider or from
   * screenWidthProvider throws NullPointerException before the module is called.
   */
  private final Provider<Integer> appVersionProvider;

  private final Provider<String> packageNameProvider;

  private final Provider<Integer> screenWidthProvider;

  private final Provider<String> apMacAddressProvider;

  public ChatModule_ProvideNewChatRepositoryImplFactory(ChatModule module,
      Provider<LocalStore> localStoreProvider, Provider<ChatRestApi> chatRestApiProvider,
      Provider<ImageLoadRepositoryImpl> imageLoadRepositoryProvider,
      Provider<String> deviceIdProvider, Provider<Integer> appVersionProvider,
      Provider<String> packageNameProvider, Provider<Integer> screenWidthProvider,
      Provider<String> apMacAddressProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.chatRestApiProvider = chatRestApiProvider;
    this.imageLoadRepositoryProvider = imageLoadRepositoryProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.appVersionProvider = appVersionProvider;
    this.packageNameProvider = packageNameProvider;
    this.screenWidthProvider = screenWidthProvider;
    this.apMacAddressProvider = apMacAddressProvider;
  }

  /**
   * No value is cached: each call reads all eight providers again and calls the module again.
   */
  @Override
  public NewChatRepositoryImpl get() {
    return provideInstance(
        module,
        localStoreProvider,
        chatRestApiProvider,
        imageLoadRepositoryProvider,
        deviceIdProvider,
        appVersionProvider,
        packageNameProvider,
        screenWidthProvider,
        apMacAddressProvider);
  }

  public static NewChatRepositoryImpl provideInstance(ChatModule module,
      Provider<LocalStore> localStoreProvider, Provider<ChatRestApi> chatRestApiProvider,
      Provider<ImageLoadRepositoryImpl> imageLoadRepositoryProvider,
      Provider<String> deviceIdProvider, Provider<Integer> appVersionProvider,
      Provider<String> packageNameProvider, Provider<Integer> screenWidthProvider,
      Provider<String> apMacAddressProvider) {
    // Evaluated left to right, so imageLoadRepositoryProvider is read after chatRestApiProvider
    // and before deviceIdProvider; an exception from any provider skips the ones after it and the
    // module call.
    return proxyProvideNewChatRepositoryImpl(
        module,
        localStoreProvider.get(),
        chatRestApiProvider.get(),
        imageLoadRepositoryProvider.get(),
        deviceIdProvider.get(),
        appVersionProvider.get(),
        packageNameProvider.get(),
        screenWidthProvider.get(),
        apMacAddressProvider.get());
  }

  /**
   * Reads no provider; it only wraps them for later get calls.
   */
  public static ChatModule_ProvideNewChatRepositoryImplFactory create(ChatModule module,
      Provider<LocalStore> localStoreProvider, Provider<ChatRestApi> chatRestApiProvider,
      Provider<ImageLoadRepositoryImpl> imageLoadRepositoryProvider,
      Provider<String> deviceIdProvider, Provider<Integer> appVersionProvider,
      Provider<String> packageNameProvider, Provider<Integer> screenWidthProvider,
      Provider<String> apMacAddressProvider) {
    return new ChatModule_ProvideNewChatRepositoryImplFactory(
        module,
        localStoreProvider,
        chatRestApiProvider,
        imageLoadRepositoryProvider,
        deviceIdProvider,
        appVersionProvider,
        packageNameProvider,
        screenWidthProvider,
        apMacAddressProvider);
  }

  public static NewChatRepositoryImpl proxyProvideNewChatRepositoryImpl(ChatModule instance,
      LocalStore localStore, ChatRestApi chatRestApi,
      ImageLoadRepositoryImpl imageLoadRepositoryImpl, String deviceId, int appVersion,
      String packageName, int screenWidth, String apMacAddress) {
    // The check covers the returned repository only; arguments such as deviceId or packageName may
    // still be null when the module receives them.
    return Preconditions.checkNotNull(
        instance.provideNewChatRepositoryImpl(
            localStore,
            chatRestApi,
            imageLoadRepositoryImpl,
            deviceId,
            appVersion,
            packageName,
            screenWidth,
            apMacAddress),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
