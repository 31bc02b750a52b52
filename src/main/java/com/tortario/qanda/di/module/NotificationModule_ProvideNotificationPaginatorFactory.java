/*
 * Supplies a NotificationPaginator by passing a NotificationRestApi from its provider to
 * NotificationModule.provideNotificationPaginator. get() delegates to provideInstance, which
 * resolves the API and calls proxyProvideNotificationPaginator; that method runs the module method
 * and rejects null. Nothing is cached here, so each get() asks the module for a paginator again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.NotificationRestApi;
import com.tortario.qanda.data.paginator.NotificationPaginator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideNotificationPaginatorFactory implements Factory<NotificationPaginator> {
  private final NotificationModule module;

  private final Provider<NotificationRestApi> notificationRestApiProvider;

  public NotificationModule_ProvideNotificationPaginatorFactory(NotificationModule module,
      Provider<NotificationRestApi> notificationRestApiProvider) {
    this.module = module;
    this.notificationRestApiProvider = notificationRestApiProvider;
  }

  @Override
  public NotificationPaginator get() {
    return provideInstance(module, notificationRestApiProvider);
  }

  public static NotificationPaginator provideInstance(NotificationModule module,
      Provider<NotificationRestApi> notificationRestApiProvider) {
    // The provider is resolved before the module method runs, so an exception from the provider
    // means the module is never called.
    return proxyProvideNotificationPaginator(module, notificationRestApiProvider.get());
  }

  public static NotificationModule_ProvideNotificationPaginatorFactory create(
      NotificationModule module, Provider<NotificationRestApi> notificationRestApiProvider) {
    return new NotificationModule_ProvideNotificationPaginatorFactory(module, notificationRestApiProvider);
  }

  public static NotificationPaginator proxyProvideNotificationPaginator(
      NotificationModule instance, NotificationRestApi notificationRestApi) {
    // A null paginator from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideNotificationPaginator(notificationRestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
