/*
 * Supplies a DeviceRestApi by passing the Retrofit from retrofitProvider to MeUserModule's
 * provideDeviceRestApi. get() delegates to provideInstance, which fetches the Retrofit, and that
 * delegates to proxyProvideDeviceRestApi. The proxy calls the module and turns a null result into
 * a NullPointerException. The static create and proxy methods let other code build the factory, or
 * call the module, without holding a factory instance.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.DeviceRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MeUserModule_ProvideDeviceRestApiFactory implements Factory<DeviceRestApi> {
  private final MeUserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MeUserModule_ProvideDeviceRestApiFactory(MeUserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeviceRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static DeviceRestApi provideInstance(MeUserModule module,
      Provider<Retrofit> retrofitProvider) {
    // Each call fetches a value from retrofitProvider again, and nothing is stored between calls.
    return proxyProvideDeviceRestApi(module, retrofitProvider.get());
  }

  public static MeUserModule_ProvideDeviceRestApiFactory create(MeUserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MeUserModule_ProvideDeviceRestApiFactory(module, retrofitProvider);
  }

  public static DeviceRestApi proxyProvideDeviceRestApi(MeUserModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideDeviceRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
