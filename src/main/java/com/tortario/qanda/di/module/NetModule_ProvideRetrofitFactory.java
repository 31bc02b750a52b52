/*
 * Assembles the main Retrofit instance from eight dependencies: an HttpLoggingInterceptor, a
 * GsonConverterFactory, the AuthenticationInterceptor, ApMacInterceptor, DeviceIdInterceptor,
 * AppVersionInterceptor and GlobalResponseInterceptor, and the LocalStore. Each dependency sits
 * behind its own provider and is resolved only when get runs. The module's provideRetrofit then
 * builds the instance, and a null result is rejected. The factory holds nothing but the module and
 * these providers, so every get repeats all eight lookups and makes one new module call.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.interceptor.ApMacInterceptor;
import com.tortario.qanda.data.network.interceptor.AppVersionInterceptor;
import com.tortario.qanda.data.network.interceptor.AuthenticationInterceptor;
import com.tortario.qanda.data.network.interceptor.DeviceIdInterceptor;
import com.tortario.qanda.data.network.interceptor.GlobalResponseInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {

    /**
     * The module is stored as given and never replaced, and only its provideRetrofit is called
     * through it.
     */
    private final NetModule module;
    private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
    private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;
    private final Provider<AuthenticationInterceptor> authenticationInterceptorProvider;
    private final Provider<ApMacInterceptor> apMacInterceptorProvider;
    private final Provider<DeviceIdInterceptor> deviceIdInterceptorProvider;
    private final Provider<AppVersionInterceptor> appVersionInterceptorProvider;
    private final Provider<GlobalResponseInterceptor> globalResponseInterceptorProvider;
    private final Provider<LocalStore> localStoreProvider;

    /**
     * Stores the nine arguments without calling any provider, so building the factory triggers no
     * lookups. Arguments are matched by position, so this parameter order has to line up with
     * create and provideInstance.
     */
    public NetModule_ProvideRetrofitFactory(NetModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider, Provider<AuthenticationInterceptor> authenticationInterceptorProvider, Provider<ApMacInterceptor> apMacInterceptorProvider, Provider<DeviceIdInterceptor> deviceIdInterceptorProvider, Provider<AppVersionInterceptor> appVersionInterceptorProvider, Provider<GlobalResponseInterceptor> globalResponseInterceptorProvider, Provider<LocalStore> localStoreProvider) {
        this.module = module;
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
        this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.apMacInterceptorProvider = apMacInterceptorProvider;
        this.deviceIdInterceptorProvider = deviceIdInterceptorProvider;
        this.appVersionInterceptorProvider = appVersionInterceptorProvider;
        this.globalResponseInterceptorProvider = globalResponseInterceptorProvider;
        this.localStoreProvider = localStoreProvider;
    }

    @Override
    public Retrofit get() {
        // Delegates to the static path with its stored module and providers, so instance calls and
        // static calls behave the same.
        return provideInstance(module, httpLoggingInterceptorProvider, gsonConverterFactoryProvider, authenticationInterceptorProvider, apMacInterceptorProvider, deviceIdInterceptorProvider, appVersionInterceptorProvider, globalResponseInterceptorProvider, localStoreProvider);
    }

    public static Retrofit provideInstance(NetModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider, Provider<AuthenticationInterceptor> authenticationInterceptorProvider, Provider<ApMacInterceptor> apMacInterceptorProvider, Provider<DeviceIdInterceptor> deviceIdInterceptorProvider, Provider<AppVersionInterceptor> appVersionInterceptorProvider, Provider<GlobalResponseInterceptor> globalResponseInterceptorProvider, Provider<LocalStore> localStoreProvider) {
        // Arguments are evaluated left to right, so the providers are asked in this order, with
        // the logging interceptor first and the LocalStore last. Each is asked exactly once per
        // call. If one throws, the remaining providers are not asked and the module is never
        // reached.
        return proxyProvideRetrofit(module, httpLoggingInterceptorProvider.get(), gsonConverterFactoryProvider.get(), authenticationInterceptorProvider.get(), apMacInterceptorProvider.get(), deviceIdInterceptorProvider.get(), appVersionInterceptorProvider.get(), globalResponseInterceptorProvider.get(), localStoreProvider.get());
    }

    public static NetModule_ProvideRetrofitFactory create(NetModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider, Provider<AuthenticationInterceptor> authenticationInterceptorProvider, Provider<ApMacInterceptor> apMacInterceptorProvider, Provider<DeviceIdInterceptor> deviceIdInterceptorProvider, Provider<AppVersionInterceptor> appVersionInterceptorProvider, Provider<GlobalResponseInterceptor> globalResponseInterceptorProvider, Provider<LocalStore> localStoreProvider) {
        // Same as calling the constructor with the same argument order; no provider is touched.
        return new NetModule_ProvideRetrofitFactory(module, httpLoggingInterceptorProvider, gsonConverterFactoryProvider, authenticationInterceptorProvider, apMacInterceptorProvider, deviceIdInterceptorProvider, appVersionInterceptorProvider, globalResponseInterceptorProvider, localStoreProvider);
    }

    public static Retrofit proxyProvideRetrofit(NetModule instance, HttpLoggingInterceptor httpLoggingInterceptor, GsonConverterFactory gsonConverterFactory, AuthenticationInterceptor authenticationInterceptor, ApMacInterceptor apMacInterceptor, DeviceIdInterceptor deviceIdInterceptor, AppVersionInterceptor appVersionInterceptor, GlobalResponseInterceptor globalResponseInterceptor, LocalStore localStore) {
        // The eight resolved values reach provideRetrofit in the same order as this method's
        // parameters. If the module returns null, NullPointerException with this message is thrown
        // instead of a null Retrofit being handed out.
        return Preconditions.checkNotNull(instance.provideRetrofit(httpLoggingInterceptor, gsonConverterFactory, authenticationInterceptor, apMacInterceptor, deviceIdInterceptor, appVersionInterceptor, globalResponseInterceptor, localStore), "Cannot return null from a non-@Nullable @Provides method");
    }

}
