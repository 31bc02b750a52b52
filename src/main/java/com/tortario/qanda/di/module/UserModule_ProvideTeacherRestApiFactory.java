/*
 * Supplies a UserRestApi through the UserModule's provideTeacherRestApi, fed with a Retrofit
 * instance taken from retrofitProvider at call time. Requests flow from get() to provideInstance
 * to proxyProvideTeacherRestApi, which throws NullPointerException if the module returns null.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.UserRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideTeacherRestApiFactory implements Factory<UserRestApi> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideTeacherRestApiFactory(
      UserModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call fetches Retrofit again and invokes the module method again, since nothing is cached
   * here.
   */
  @Override
  public UserRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static UserRestApi provideInstance(
      UserModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideTeacherRestApi(module, retrofitProvider.get());
  }

  public static UserModule_ProvideTeacherRestApiFactory create(
      UserModule module, Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideTeacherRestApiFactory(module, retrofitProvider);
  }

  /**
   * The method name follows the module method, provideTeacherRestApi, while the type produced is
   * UserRestApi.
   */
  public static UserRestApi proxyProvideTeacherRestApi(UserModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideTeacherRestApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
