/*
 * Supplies the Retrofit instance that NetModule.provideRetrofitS3 builds from the application
 * controller, a Gson converter factory and a LocalStore. get() passes the stored module and
 * providers to provideInstance. That method resolves the three providers in order and hands the
 * values to proxyProvideRetrofitS3, which calls the module and turns a null result into an
 * exception. No result is cached here, so each get() resolves every provider again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;
import com.tortario.qanda.data.cache.LocalStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetModule_ProvideRetrofitS3Factory implements Factory<Retrofit> {
  private final NetModule module;

  /**
   * The AppController is passed to the module as its context argument, and it is resolved anew on
   * every get().
   */
  private final Provider<AppController> contextProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<LocalStore> localStoreProvider;

  public NetModule_ProvideRetrofitS3Factory(NetModule module,
      Provider<AppController> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<LocalStore> localStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, contextProvider, gsonConverterFactoryProvider, localStoreProvider);
  }

  public static Retrofit provideInstance(NetModule module,
      Provider<AppController> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<LocalStore> localStoreProvider) {
    // The arguments are resolved left to right (context, converter factory, then LocalStore), so a
    // failure in one provider stops the later ones from being called.
    return proxyProvideRetrofitS3(module, contextProvider.get(), gsonConverterFactoryProvider.get(), localStoreProvider.get());
  }

  public static NetModule_ProvideRetrofitS3Factory create(NetModule module,
      Provider<AppController> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<LocalStore> localStoreProvider) {
    return new NetModule_ProvideRetrofitS3Factory(module, contextProvider, gsonConverterFactoryProvider, localStoreProvider);
  }

  public static Retrofit proxyProvideRetrofitS3(NetModule instance, AppController context,
      GsonConverterFactory gsonConverterFactory, LocalStore localStore) {
    // A null from provideRetrofitS3 becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideRetrofitS3(context, gsonConverterFactory, localStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
