/*
 * Supplies a Retrofit instance by resolving a Gson converter factory, an HTTP logging interceptor
 * and a LocalStore from their providers and passing them to NetModule.provideRetrofitNonAuth.
 * get() hands the stored module and providers to the static provideInstance, which resolves each
 * provider and calls proxyProvideRetrofitNonAuth, where the module method runs and a null result
 * is rejected. The factory keeps no result of its own, so every get() resolves the providers and
 * calls the module again. Any reuse of the Retrofit object has to come from the module or the
 * providers.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.LocalStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetModule_ProvideRetrofitNonAuthFactory implements Factory<Retrofit> {
  /**
   * The module is held by reference, so any state it keeps is shared by every Retrofit this
   * factory produces.
   */
  private final NetModule module;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<LocalStore> localStoreProvider;

  public NetModule_ProvideRetrofitNonAuthFactory(NetModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<LocalStore> localStoreProvider) {
    this.module = module;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, gsonConverterFactoryProvider, httpLoggingInterceptorProvider, localStoreProvider);
  }

  public static Retrofit provideInstance(NetModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<LocalStore> localStoreProvider) {
    // Java evaluates these arguments left to right: the converter factory is resolved first and
    // the LocalStore last. If an earlier provider throws, the later ones are never asked.
    return proxyProvideRetrofitNonAuth(module, gsonConverterFactoryProvider.get(), httpLoggingInterceptorProvider.get(), localStoreProvider.get());
  }

  public static NetModule_ProvideRetrofitNonAuthFactory create(NetModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<LocalStore> localStoreProvider) {
    return new NetModule_ProvideRetrofitNonAuthFactory(module, gsonConverterFactoryProvider, httpLoggingInterceptorProvider, localStoreProvider);
  }

  public static Retrofit proxyProvideRetrofitNonAuth(NetModule instance,
      GsonConverterFactory gsonConverterFactory,
      HttpLoggingInterceptor httpLoggingInterceptor,
      LocalStore localStore) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so a null Retrofit never reaches callers.
    return Preconditions.checkNotNull(instance.provideRetrofitNonAuth(gsonConverterFactory, httpLoggingInterceptor, localStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
