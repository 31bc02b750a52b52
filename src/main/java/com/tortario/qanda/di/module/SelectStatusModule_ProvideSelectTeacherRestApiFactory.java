/*
 * Supplies a SelectTeacherRestApi by passing a Retrofit instance, fetched from retrofitProvider on
 * demand, to the SelectStatusModule's provideSelectTeacherRestApi. Requests go from get() to
 * provideInstance to proxyProvideSelectTeacherRestApi, where the result is null checked.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.SelectTeacherRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SelectStatusModule_ProvideSelectTeacherRestApiFactory
    implements Factory<SelectTeacherRestApi> {
  private final SelectStatusModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SelectStatusModule_ProvideSelectTeacherRestApiFactory(
      SelectStatusModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call repeats the whole chain, since no instance is stored in this factory.
   */
  @Override
  public SelectTeacherRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static SelectTeacherRestApi provideInstance(
      SelectStatusModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideSelectTeacherRestApi(module, retrofitProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor, so the module and provider are held
   * exactly as given and neither is called yet.
   */
  public static SelectStatusModule_ProvideSelectTeacherRestApiFactory create(
      SelectStatusModule module, Provider<Retrofit> retrofitProvider) {
    return new SelectStatusModule_ProvideSelectTeacherRestApiFactory(module, retrofitProvider);
  }

  public static SelectTeacherRestApi proxyProvideSelectTeacherRestApi(
      SelectStatusModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideSelectTeacherRestApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
