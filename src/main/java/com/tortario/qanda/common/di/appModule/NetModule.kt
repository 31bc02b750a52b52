package com.tortario.qanda.common.di.appModule

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.source.remote.interceptor.AuthenticationInterceptor
import com.tortario.qanda.data.common.source.remote.interceptor.QandaAuthenticator
import com.tortario.qanda.data.config.source.remote.HostSelectionInterceptor
import com.tortario.qanda.domain.app.model.AppInfo
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class NetModule {
    /**
     * One timeout in seconds covers connect, read and write; 30 gives 30 s each.
     */
    fun createHttpClientBuilder(
        timeout: Long
    ): OkHttpClient.Builder {
        val builder =
            OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)

        return builder
    }

    /**
     * The host selection interceptor moves API calls to the host the remote config names, without
     * rebuilding the Retrofit. The authentication interceptor sends the signed-in user's token; when the server
     * refuses it (401), the authenticator refreshes it and sends the request again.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        hostSelectionInterceptor: HostSelectionInterceptor,
        appInfo: AppInfo,
        localStore: LocalStore,
        authTokenManager: Lazy<AuthTokenManager>,
        authenticator: QandaAuthenticator
    ): OkHttpClient =
        createHttpClientBuilder(20)
            .authenticator(authenticator)
            .addInterceptor(hostSelectionInterceptor)
            .addInterceptor(AuthenticationInterceptor(appInfo.versionCode, localStore, authTokenManager))
            .build()

    /**
     * Unknown keys are skipped and absent nullable fields read as null, so a server adding a field
     * does not break decoding.
     */
    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        isLenient = true
        coerceInputValues = true
        encodeDefaults = true
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /**
     * The API models are kotlinx-serialization classes. The base URL is read from LocalStore once,
     * when the Retrofit is first built; it must end in '/'.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        json: Json,
        localStore: LocalStore
    ): Retrofit = Retrofit.Builder()
        .baseUrl(requireNotNull(localStore.baseUrl))
        .client(okHttpClient)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
}
