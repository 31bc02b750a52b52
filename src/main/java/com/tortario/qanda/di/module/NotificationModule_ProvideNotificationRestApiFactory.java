/*
 * Builds a NotificationRestApi by passing the Retrofit instance from its provider to
 * NotificationModule.provideNotificationRestApi. get() goes through provideInstance and then
 * proxyProvideNotificationRestApi, where a null result is rejected. No API object is kept here, so
 * each get() asks the module again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.NotificationRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NotificationModule_ProvideNotificationRestApiFactory implements Factory<NotificationRestApi> {
  private final NotificationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NotificationModule_ProvideNotificationRestApiFactory(NotificationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static NotificationRestApi provideInstance(NotificationModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit instance is resolved at call time, not when the factory is constructed.
    return proxyProvideNotificationRestApi(module, retrofitProvider.get());
  }

  public static NotificationModule_ProvideNotificationRestApiFactory create(
      NotificationModule module, Provider<Retrofit> retrofitProvider) {
    return new NotificationModule_ProvideNotificationRestApiFactory(module, retrofitProvider);
  }

  public static NotificationRestApi proxyProvideNotificationRestApi(NotificationModule instance,
      Retrofit retrofit) {
    // If the module returns null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideNotificationRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
