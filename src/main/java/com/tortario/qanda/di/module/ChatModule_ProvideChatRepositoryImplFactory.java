/*
 * Builds a ChatRepositoryImpl for the dependency graph from a LocalStore, a ChatRestApi and five
 * device and app values, each taken from its own Provider and handed to
 * ChatModule.provideChatRepositoryImpl. The constructor and create only store the module and
 * providers, so nothing is resolved until get runs. Each get goes through provideInstance, which
 * reads every provider once, then through proxyProvideChatRepositoryImpl, which calls the module
 * and rejects a null result.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.ChatRestApi;
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideChatRepositoryImplFactory implements Factory<ChatRepositoryImpl> {
  private final ChatModule module;

  private final Provider<LocalStore> localStoreProvider;

  private final Provider<ChatRestApi> chatRestApiProvider;

  private final Provider<String> deviceIdProvider;

  /**
   * Unboxed to int on the way to the module, so a null from this provider, or from
   * screenWidthProvider, throws NullPointerException before the module is called.
   */
  private final Provider<Integer> appVersionProvider;

  private final Provider<String> packageNameProvider;

  private final Provider<Integer> screenWidthProvider;

  private final Provider<String> apMacAddressProvider;

  public ChatModule_ProvideChatRepositoryImplFactory(ChatModule module,
      Provider<LocalStore> localStoreProvider, Provider<ChatRestApi> chatRestApiProvider,
      Provider<String> deviceIdProvider, Provider<Integer> appVersionProvider,
      Provider<String> packageNameProvider, Provider<Integer> screenWidthProvider,
      Provider<String> apMacAddressProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.chatRestApiProvider = chatRestApiProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.appVersionProvider = appVersionProvider;
    this.packageNameProvider = packageNameProvider;
    this.screenWidthProvider = screenWidthProvider;
    this.apMacAddressProvider = apMacAddressProvider;
  }

  /**
   * Reads every provider again on each call and caches nothing here; whether repeated calls share
   * one repository is up to ChatModule.
   */
  @Override
  public ChatRepositoryImpl get() {
    return provideInstance(
        module,
        localStoreProvider,
        chatRestApiProvider,
        deviceIdProvider,
        appVersionProvider,
        packageNameProvider,
        screenWidthProvider,
        apMacAddressProvider);
  }

  public static ChatRepositoryImpl provideInstance(ChatModule module,
      Provider<LocalStore> localStoreProvider, Provider<ChatRestApi> chatRestApiProvider,
      Provider<String> deviceIdProvider, Provider<Integer> appVersionProvider,
      Provider<String> packageNameProvider, Provider<Integer> screenWidthProvider,
      Provider<String> apMacAddressProvider) {
    // Arguments are evaluated left to right, so localStoreProvider is read first and
    // apMacAddressProvider last; if any provider throws, the later ones and the module call are
    // skipped.
    return proxyProvideChatRepositoryImpl(
        module,
        localStoreProvider.get(),
        chatRestApiProvider.get(),
        deviceIdProvider.get(),
        appVersionProvider.get(),
        packageNameProvider.get(),
        screenWidthProvider.get(),
        apMacAddressProvider.get());
  }

  /**
   * Calls none of the providers; they are first read when get runs.
   */
  public static ChatModule_ProvideChatRepositoryImplFactory create(ChatModule module,
      Provider<LocalStore> localStoreProvider, Provider<ChatRestApi> chatRestApiProvider,
      Provider<String> deviceIdProvider, Provider<Integer> appVersionProvider,
      Provider<String> packageNameProvider, Provider<Integer> screenWidthProvider,
      Provider<String> apMacAddressProvider) {
    return new ChatModule_ProvideChatRepositoryImplFactory(
        module,
        localStoreProvider,
        chatRestApiProvider,
        deviceIdProvider,
        appVersionProvider,
        packageNameProvider,
        screenWidthProvider,
        apMacAddressProvider);
  }

  public static ChatRepositoryImpl proxyProvideChatRepositoryImpl(ChatModule instance,
      LocalStore localStore, ChatRestApi chatRestApi, String deviceId, int appVersion,
      String packageName, int screenWidth, String apMacAddress) {
    // Only the returned repository is checked for null; null strings among the arguments reach the
    // module unchanged.
    return Preconditions.checkNotNull(
        instance.provideChatRepositoryImpl(
            localStore,
            chatRestApi,
            deviceId,
            appVersion,
            packageName,
            screenWidth,
            apMacAddress),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
