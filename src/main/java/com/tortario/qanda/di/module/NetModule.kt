/*
 * Provides the Dagger networking graph: header and response interceptors, a shared Gson converter,
 * and five Retrofit instances told apart by @Named qualifiers. Each Retrofit gets its own
 * OkHttpClient from getDefaultClientBuilder, which sets the same connect, read and write timeout.
 * Only the "retrofit" client carries the interceptor chain, and only "retrofit_S3" has a disk
 * cache. Every base URL except one comes from LocalStore. Every binding is @Singleton, so each
 * object is built once per component and reused by every feature module that injects it.
 */
package com.tortario.qanda.di.module

import com.google.gson.Gson
import com.tortario.qanda.AppController
import com.tortario.qanda.data.getGson
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.network.interceptor.ApMacInterceptor
import com.tortario.qanda.data.network.interceptor.AppVersionInterceptor
import com.tortario.qanda.data.network.interceptor.AuthenticationInterceptor
import com.tortario.qanda.data.network.interceptor.DeviceIdInterceptor
import com.tortario.qanda.data.network.interceptor.GlobalResponseInterceptor
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

/**
 * Including ImageLoadModule means any component that installs this module also gets that module's
 * bindings without listing it separately.
 */
@Module(includes = [ImageLoadModule::class])
class NetModule {
    @Provides
    @Singleton
    fun provideAuthenticationInterceptor(@Named("appVersion") appVersion: Int,
                                         localStore: LocalStore): AuthenticationInterceptor = AuthenticationInterceptor(appVersion, localStore)

    /**
     * The ApMac, DeviceId and GlobalResponse interceptors are each built from the AppController
     * and created once per component.
     */
    @Provides
    @Singleton
    fun provideApMacInterceptor(context: AppController): ApMacInterceptor = ApMacInterceptor(context)

    @Provides
    @Singleton
    fun provideDeviceIdInterceptor(context: AppController): DeviceIdInterceptor = DeviceIdInterceptor(context)

    @Provides
    @Singleton
    fun provideAppVersionInterceptor(@Named("appVersion") appVersion: Int,
                                     @Named("packageName") packageName: String): AppVersionInterceptor = AppVersionInterceptor(appVersion, packageName)

    @Provides
    @Singleton
    fun provideGlobalResponseInterceptor(context: AppController): GlobalResponseInterceptor = GlobalResponseInterceptor(context)

    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // BODY is OkHttp's most verbose level: it logs request and response lines, headers and
        // full bodies.
        val level = HttpLoggingInterceptor.Level.BODY
        return HttpLoggingInterceptor().apply {
            this.level = level
        }
    }

    @Provides
    @Singleton
    fun provideGson(): Gson = getGson()

    @Provides
    @Singleton
    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)

    /**
     * Returns the builder rather than a client so each caller can add interceptors or a cache
     * before build(); for example, 20 gives 20-second connect, read and write timeouts.
     */
    private fun getDefaultClientBuilder(timeoutSeconds: Int): OkHttpClient.Builder {
        return OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)

    }

    @Provides
    @Named("retrofit")
    @Singleton
    fun provideRetrofit(httpLoggingInterceptor: HttpLoggingInterceptor,
                        gsonConverterFactory: GsonConverterFactory,
                        authenticationInterceptor: AuthenticationInterceptor,
                        apMacInterceptor: ApMacInterceptor,
                        deviceIdInterceptor: DeviceIdInterceptor,
                        appVersionInterceptor: AppVersionInterceptor,
                        globalResponseInterceptor: GlobalResponseInterceptor,
                        localStore: LocalStore): Retrofit {

        // OkHttp runs application interceptors in the order they are added: requests pass through
        // authentication first and globalResponse last, and responses come back in reverse, so
        // globalResponse sees each response first.
        val okHttpClient = getDefaultClientBuilder(20)
                .addInterceptor(authenticationInterceptor)
                .addInterceptor(apMacInterceptor)
                .addInterceptor(deviceIdInterceptor)
                .addInterceptor(appVersionInterceptor)
                .addInterceptor(globalResponseInterceptor)
                .build()
        // The base URL is read from LocalStore only when this singleton is first built. Later
        // changes to the stored value do not reach this instance, and Retrofit throws if the URL
        // has a path that does not end in "/".
        return Retrofit.Builder()
                .baseUrl(localStore.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @Provides
    @Named("retrofit_S3")
    @Singleton
    fun provideRetrofitS3(context: AppController, gsonConverterFactory: GsonConverterFactory, localStore: LocalStore): Retrofit {
        // 10 * 1024 * 1024 = 10,485,760 bytes, the most the "responses" folder under the app cache
        // directory may hold before OkHttp evicts entries.
        val cacheSize = (10 * 1024 * 1024).toLong()
        val httpCacheDirectory = File(context.cacheDir, "responses")
        val cache = Cache(httpCacheDirectory, cacheSize)
        // Uses a 60-second timeout, three times the other clients, and only the cache, so requests
        // go out without any of the five interceptors.
        val okHttpClient = getDefaultClientBuilder(60)
                .cache(cache)
                .build()
        return Retrofit.Builder()
                .baseUrl(localStore.getS3BaseUrl())
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @Provides
    @Named("retrofit_EC2")
    @Singleton
    fun provideRetrofitEC2(gsonConverterFactory: GsonConverterFactory, httpLoggingInterceptor: HttpLoggingInterceptor, localStore: LocalStore): Retrofit {

        // A bare 20-second client with no interceptors and no cache, pointed at the EC2 base URL
        // from LocalStore.
        val okHttpClient = getDefaultClientBuilder(20)
                .build()
        return Retrofit.Builder()
                .baseUrl(localStore.getEC2BaseUrl())
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @Provides
    @Named("retrofit_megaStudy")
    @Singleton
    fun provideRetrofitMegaStudy(httpLoggingInterceptor: HttpLoggingInterceptor, gson: Gson): Retrofit {
        val okHttpClient = getDefaultClientBuilder(20)
                .build()
        // The host is fixed here, not read from LocalStore. This binding builds its own converter
        // factory from the shared Gson, so parsing matches the other clients.
        return Retrofit.Builder()
                .baseUrl("https://m.megastudy.net")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @Provides
    @Named("retrofit_nonAuth")
    @Singleton
    fun provideRetrofitNonAuth(gsonConverterFactory: GsonConverterFactory, httpLoggingInterceptor: HttpLoggingInterceptor, localStore: LocalStore): Retrofit {
        // Same base URL as "retrofit" but on a client without the interceptor chain, so calls made
        // through it skip the five interceptors.
        val okHttpClient = getDefaultClientBuilder(20)
                .build()
        return Retrofit.Builder()
                .baseUrl(localStore.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }
}
