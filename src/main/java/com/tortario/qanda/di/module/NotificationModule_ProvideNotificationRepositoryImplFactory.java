/*
 * Supplies a NotificationRepositoryImpl by gathering four dependencies (the application
 * controller, a LocalStore, a NotificationSettingRealmStore and a NotificationRestApi) and passing
 * them to NotificationModule.provideNotificationRepositoryImpl. get() hands the module and all
 * four providers to the static provideInstance. That method resolves them and calls
 * proxyProvideNotificationRepositoryImpl, which runs the module method and throws if it returns
 * null. create builds the factory from the same five collaborators, in the same order as the
 * constructor. No repository is stored here, so every get() resolves all four providers and calls
 * the module again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.cache.NotificationSettingRealmStore;
import com.tortario.qanda.data.network.NotificationRestApi;
import com.tortario.qanda.data.repositoryImpl.NotificationRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideNotificationRepositoryImplFactory implements Factory<NotificationRepositoryImpl> {
  private final NotificationModule module;

  /**
   * The AppController is passed to the module in the context position.
   */
  private final Provider<AppController> contextProvider;

  private final Provider<LocalStore> localStoreProvider;

  /**
   * This provider is resolved on every get(), so the repository receives whatever realm store that
   * binding yields at the time of the call.
   */
  private final Provider<NotificationSettingRealmStore> notificationSettingRealmStoreProvider;

  private final Provider<NotificationRestApi> notificationRestApiProvider;

  public NotificationModule_ProvideNotificationRepositoryImplFactory(NotificationModule module,
      Provider<AppController> contextProvider, Provider<LocalStore> localStoreProvider,
      Provider<NotificationSettingRealmStore> notificationSettingRealmStoreProvider,
      Provider<NotificationRestApi> notificationRestApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localStoreProvider = localStoreProvider;
    this.notificationSettingRealmStoreProvider = notificationSettingRealmStoreProvider;
    this.notificationRestApiProvider = notificationRestApiProvider;
  }

  @Override
  public NotificationRepositoryImpl get() {
    return provideInstance(module, contextProvider, localStoreProvider, notificationSettingRealmStoreProvider, notificationRestApiProvider);
  }

  public static NotificationRepositoryImpl provideInstance(NotificationModule module,
      Provider<AppController> contextProvider, Provider<LocalStore> localStoreProvider,
      Provider<NotificationSettingRealmStore> notificationSettingRealmStoreProvider,
      Provider<NotificationRestApi> notificationRestApiProvider) {
    // Java resolves these arguments left to right: context, LocalStore, realm store, then REST
    // API. If one provider throws, those after it are not called and the module method does not
    // run.
    return proxyProvideNotificationRepositoryImpl(module, contextProvider.get(), localStoreProvider.get(), notificationSettingRealmStoreProvider.get(), notificationRestApiProvider.get());
  }

  public static NotificationModule_ProvideNotificationRepositoryImplFactory create(
      NotificationModule module, Provider<AppController> contextProvider,
      Provider<LocalStore> localStoreProvider,
      Provider<NotificationSettingRealmStore> notificationSettingRealmStoreProvider,
      Provider<NotificationRestApi> notificationRestApiProvider) {
    return new NotificationModule_ProvideNotificationRepositoryImplFactory(module, contextProvider, localStoreProvider, notificationSettingRealmStoreProvider, notificationRestApiProvider);
  }

  public static NotificationRepositoryImpl proxyProvideNotificationRepositoryImpl(
      NotificationModule instance, AppController context, LocalStore localStore,
      NotificationSettingRealmStore notificationSettingRealmStore,
      NotificationRestApi notificationRestApi) {
    // A null from provideNotificationRepositoryImpl turns into a NullPointerException with this
    // message rather than reaching the caller.
    return Preconditions.checkNotNull(instance.provideNotificationRepositoryImpl(context, localStore, notificationSettingRealmStore, notificationRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
