/*
 * Builds the app's Retrofit clients and the OkHttp interceptors they use, with one provider method
 * per dependency so a DI graph can feed the small interceptor providers into the Retrofit
 * providers. Each Retrofit provider starts from createHttpClientBuilder, which fixes the connect,
 * write and read timeouts. It then attaches a TokenAuthenticator and an ordered interceptor list
 * chosen for that backend. It finishes with a base URL from LocalStore or a fixed literal, the
 * shared GsonConverterFactory and the call adapter factory from g_2.d(). The class keeps no state
 * between calls, and each call builds a fresh client, so sharing instances is up to the caller.
 */
package com.tortario.qanda.diV3.appModule

import android.app.Application
import auth.AuthTokenManager
import com.google.gson.Gson
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.tortario.baseapp.log.PrettyHttpLoggingInterceptor
import com.tortario.qanda.data.network.interceptor.ApMacInterceptor
import com.tortario.qanda.data.network.interceptor.AppVersionInterceptor
import com.tortario.qanda.data.network.interceptor.AuthenticationInterceptor
import com.tortario.qanda.data.network.interceptor.CheeseFactoryHostSelectionInterceptor
import com.tortario.qanda.data.network.interceptor.DeviceIdInterceptor
import com.tortario.qanda.data.network.interceptor.DeviceScreenInterceptor
import com.tortario.qanda.data.network.interceptor.GlobalResponseInterceptor
import com.tortario.qanda.data.network.interceptor.HostSelectionInterceptor
import com.tortario.qanda.data.network.interceptor.NetworkStatusInterceptor
import com.tortario.qanda.data.network.interceptor.PundaHostSelectionInterceptor
import debug.StethoUtil
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import network.ResponseCacheInterceptor
import network.TokenAuthenticator
import network.UserAgentInterceptor
import oe0.g_2
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.LocalStore
import util.createGson

/**
 * Has no fields, so every method is a plain factory and the class can be created as often as the
 * graph needs.
 */
class NetModule {

    /**
     * The Gson settings are whatever createGson sets up, and this instance reaches Retrofit only
     * when it is passed into provideGsonConverterFactory.
     */
    fun provideGson(): Gson = createGson()

    /**
     * At BODY level, OkHttp's logger writes the request and response lines, the headers and the
     * full bodies, and it buffers bodies to print them, so large payloads cost memory wherever
     * this interceptor is installed.
     */
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    /**
     * Applies one value, in seconds, to all three timeouts, so 20 gives the connect, write and
     * read phases a 20-second limit each rather than 20 seconds in total. StethoUtil.plant gets
     * the builder after the timeouts are set and before any caller adds its authenticator or
     * interceptors.
     */
    fun createHttpClientBuilder(timeout: Int): OkHttpClient.Builder = OkHttpClient.Builder().apply {
        connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
        writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
        readTimeout(timeout.toLong(), TimeUnit.SECONDS)
        StethoUtil.plant(this)
    }

    /**
     * Wraps the injected Gson, and every Retrofit built here registers this factory, so JSON
     * bodies follow that Gson's settings.
     */
    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory =
        GsonConverterFactory.create(gson)

    /**
     * OkHttp runs application interceptors in the order they were added on the way out and in
     * reverse order on the way back. Here the request reaches authenticationInterceptor first, and
     * globalResponseInterceptor sees the response first. OkHttp consults the authenticator when a
     * response comes back 401.
     */
    fun provideApiRetrofit(
        authenticator: TokenAuthenticator,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        gsonConverterFactory: GsonConverterFactory,
        authenticationInterceptor: AuthenticationInterceptor,
        apMacInterceptor: ApMacInterceptor,
        deviceIdInterceptor: DeviceIdInterceptor,
        appVersionInterceptor: AppVersionInterceptor,
        globalResponseInterceptor: GlobalResponseInterceptor,
        localStore: LocalStore
    ): Retrofit {
        val okHttpClient = createHttpClientBuilder(20)
            .authenticator(authenticator)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(apMacInterceptor)
            .addInterceptor(deviceIdInterceptor)
            .addInterceptor(appVersionInterceptor)
            .addInterceptor(globalResponseInterceptor)
            .build()
        // localStore.apiServerUrl must be set before this runs, because a null value throws at the
        // !! operator and Retrofit rejects a base URL whose path does not end in a slash.
        return Retrofit.Builder()
            .baseUrl(localStore.apiServerUrl!!)
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(g_2.d())
            .build()
    }

    /**
     * Uses the API client's chain plus the screen, host-selection and user-agent interceptors.
     * pundaHostSelectionInterceptor sits after globalResponseInterceptor, so on the request path
     * it runs after the authentication and device interceptors have handled the request.
     */
    fun providePundaRetrofit(
        authenticator: TokenAuthenticator,
        httpLoggingInterceptor: PrettyHttpLoggingInterceptor,
        gsonConverterFactory: GsonConverterFactory,
        authenticationInterceptor: AuthenticationInterceptor,
        deviceScreenInterceptor: DeviceScreenInterceptor,
        apMacInterceptor: ApMacInterceptor,
        deviceIdInterceptor: DeviceIdInterceptor,
        appVersionInterceptor: AppVersionInterceptor,
        pundaHostSelectionInterceptor: PundaHostSelectionInterceptor,
        globalResponseInterceptor: GlobalResponseInterceptor,
        userAgentInterceptor: UserAgentInterceptor,
        localStore: LocalStore
    ): Retrofit {
        val okHttpClient = createHttpClientBuilder(20)
            .authenticator(authenticator)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(apMacInterceptor)
            .addInterceptor(deviceScreenInterceptor)
            .addInterceptor(deviceIdInterceptor)
            .addInterceptor(appVersionInterceptor)
            .addInterceptor(globalResponseInterceptor)
            .addInterceptor(pundaHostSelectionInterceptor)
            .addInterceptor(userAgentInterceptor)
            .build()
        // Reads pundaServerUrl, with the same non-null and trailing-slash rules as the API client.
        return Retrofit.Builder()
            .baseUrl(localStore.pundaServerUrl!!)
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(g_2.d())
            .build()
    }

    /**
     * Builds the same chain, in the same order, as provideApiRetrofit; the two differ only in
     * reading basicServerUrl.
     */
    fun provideBasicRetrofit(
        authenticator: TokenAuthenticator,
        httpLoggingInterceptor: PrettyHttpLoggingInterceptor,
        gsonConverterFactory: GsonConverterFactory,
        authenticationInterceptor: AuthenticationInterceptor,
        apMacInterceptor: ApMacInterceptor,
        deviceIdInterceptor: DeviceIdInterceptor,
        appVersionInterceptor: AppVersionInterceptor,
        globalResponseInterceptor: GlobalResponseInterceptor,
        localStore: LocalStore
    ): Retrofit {
        val okHttpClient = createHttpClientBuilder(20)
            .authenticator(authenticator)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(apMacInterceptor)
            .addInterceptor(deviceIdInterceptor)
            .addInterceptor(appVersionInterceptor)
            .addInterceptor(globalResponseInterceptor)
            .build()
        return Retrofit.Builder()
            .baseUrl(localStore.basicServerUrl!!)
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(g_2.d())
            .build()
    }

    /**
     * The order here differs from the other clients: host selection runs right after
     * authentication, and globalResponseInterceptor comes before the device and version
     * interceptors. On the way back, the response therefore passes appVersion, deviceId and apMac
     * before it reaches globalResponseInterceptor.
     */
    fun provideCheeseFactoryRetrofit(
        authenticator: TokenAuthenticator,
        httpLoggingInterceptor: PrettyHttpLoggingInterceptor,
        gsonConverterFactory: GsonConverterFactory,
        authenticationInterceptor: AuthenticationInterceptor,
        cheeseFactoryHostSelectionInterceptor: CheeseFactoryHostSelectionInterceptor,
        globalResponseInterceptor: GlobalResponseInterceptor,
        apMacInterceptor: ApMacInterceptor,
        deviceIdInterceptor: DeviceIdInterceptor,
        appVersionInterceptor: AppVersionInterceptor,
        localStore: LocalStore
    ): Retrofit {
        val okHttpClient = createHttpClientBuilder(20)
            .authenticator(authenticator)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(cheeseFactoryHostSelectionInterceptor)
            .addInterceptor(globalResponseInterceptor)
            .addInterceptor(apMacInterceptor)
            .addInterceptor(deviceIdInterceptor)
            .addInterceptor(appVersionInterceptor)
            .build()
        return Retrofit.Builder()
            .baseUrl(localStore.cheeseFactoryServerUrl!!)
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(g_2.d())
            .build()
    }

    /**
     * Same chain and order as provideApiRetrofit, pointed at defaultServerUrl.
     */
    fun provideDefaultRetrofit(
        authenticator: TokenAuthenticator,
        httpLoggingInterceptor: PrettyHttpLoggingInterceptor,
        gsonConverterFactory: GsonConverterFactory,
        authenticationInterceptor: AuthenticationInterceptor,
        apMacInterceptor: ApMacInterceptor,
        deviceIdInterceptor: DeviceIdInterceptor,
        appVersionInterceptor: AppVersionInterceptor,
        globalResponseInterceptor: GlobalResponseInterceptor,
        localStore: LocalStore
    ): Retrofit {
        val okHttpClient = createHttpClientBuilder(20)
            .authenticator(authenticator)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(apMacInterceptor)
            .addInterceptor(deviceIdInterceptor)
            .addInterceptor(appVersionInterceptor)
            .addInterceptor(globalResponseInterceptor)
            .build()
        return Retrofit.Builder()
            .baseUrl(localStore.defaultServerUrl!!)
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(g_2.d())
            .build()
    }

    /**
     * Takes no LocalStore and adds no globalResponseInterceptor, and its base URL is a fixed
     * literal, so stored settings cannot redirect this client.
     */
    fun provideAiServerRetrofit(
        authenticator: TokenAuthenticator,
        httpLoggingInterceptor: PrettyHttpLoggingInterceptor,
        gsonConverterFactory: GsonConverterFactory,
        authenticationInterceptor: AuthenticationInterceptor,
        deviceScreenInterceptor: DeviceScreenInterceptor,
        apMacInterceptor: ApMacInterceptor,
        deviceIdInterceptor: DeviceIdInterceptor,
        appVersionInterceptor: AppVersionInterceptor,
        userAgentInterceptor: UserAgentInterceptor
    ): Retrofit {
        val okHttpClient = createHttpClientBuilder(20)
            .authenticator(authenticator)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(apMacInterceptor)
            .addInterceptor(deviceScreenInterceptor)
            .addInterceptor(deviceIdInterceptor)
            .addInterceptor(appVersionInterceptor)
            .addInterceptor(userAgentInterceptor)
            .build()
        return Retrofit.Builder()
            .baseUrl("https://ai-server.example/")
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(g_2.d())
            .build()
    }

    /**
     * Builds the same chain as the AI server client; only the fixed base URL differs.
     */
    fun provideCloudfrontRetrofit(
        authenticator: TokenAuthenticator,
        httpLoggingInterceptor: PrettyHttpLoggingInterceptor,
        gsonConverterFactory: GsonConverterFactory,
        authenticationInterceptor: AuthenticationInterceptor,
        deviceScreenInterceptor: DeviceScreenInterceptor,
        apMacInterceptor: ApMacInterceptor,
        deviceIdInterceptor: DeviceIdInterceptor,
        appVersionInterceptor: AppVersionInterceptor,
        userAgentInterceptor: UserAgentInterceptor
    ): Retrofit {
        val okHttpClient = createHttpClientBuilder(20)
            .authenticator(authenticator)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(apMacInterceptor)
            .addInterceptor(deviceScreenInterceptor)
            .addInterceptor(deviceIdInterceptor)
            .addInterceptor(appVersionInterceptor)
            .addInterceptor(userAgentInterceptor)
            .build()
        return Retrofit.Builder()
            .baseUrl("https://cdn.example/")
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(g_2.d())
            .build()
    }

    /**
     * hostSelectionInterceptor is added before authentication, so it sees and can change the
     * request before any other interceptor here. responseCacheInterceptor is added last, so it
     * sits nearest the network and is the first of these interceptors to handle the response on
     * the way back.
     */
    fun provideCacheBasicRetrofit(
        authenticator: TokenAuthenticator,
        httpLoggingInterceptor: PrettyHttpLoggingInterceptor,
        gsonConverterFactory: GsonConverterFactory,
        authenticationInterceptor: AuthenticationInterceptor,
        apMacInterceptor: ApMacInterceptor,
        deviceIdInterceptor: DeviceIdInterceptor,
        appVersionInterceptor: AppVersionInterceptor,
        globalResponseInterceptor: GlobalResponseInterceptor,
        hostSelectionInterceptor: HostSelectionInterceptor,
        userAgentInterceptor: UserAgentInterceptor,
        responseCacheInterceptor: ResponseCacheInterceptor,
        localStore: LocalStore,
        context: Application
    ): Retrofit {
        // The disk cache lives in the app's cache directory with a limit of 10 × 1024 × 1024 =
        // 10,485,760 bytes, and OkHttp evicts older entries beyond that. Each call to this method
        // creates a new Cache over that same directory.
        val okHttpClient = createHttpClientBuilder(20)
            .authenticator(authenticator)
            .addInterceptor(hostSelectionInterceptor)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(apMacInterceptor)
            .addInterceptor(deviceIdInterceptor)
            .addInterceptor(appVersionInterceptor)
            .addInterceptor(globalResponseInterceptor)
            .addInterceptor(userAgentInterceptor)
            .addInterceptor(responseCacheInterceptor)
            .cache(Cache(context.cacheDir, 10L * 1024 * 1024)) // 10 MB
            .build()
        // Reads serverUrl, the same base used by the unauthenticated and network-status clients.
        return Retrofit.Builder()
            .baseUrl(localStore.serverUrl!!)
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(g_2.d())
            .build()
    }

    /**
     * Has no authenticator and no interceptors, and it uses a 60-second timeout for each phase.
     * Its cache lives in a responses subdirectory, apart from the directory used by
     * provideCacheBasicRetrofit, because OkHttp expects each Cache to own its directory.
     */
    fun provideCachedResponsesRetrofit(
        context: Application,
        gsonConverterFactory: GsonConverterFactory,
        localStore: LocalStore
    ): Retrofit {
        val okHttpClient = createHttpClientBuilder(60)
            .cache(Cache(File(context.cacheDir, "responses"), 10L * 1024 * 1024)) // 10 MB
            .build()
        // cachedResponsesServerUrl must be non-null and end in a slash, or building throws.
        return Retrofit.Builder()
            .baseUrl(localStore.cachedResponsesServerUrl!!)
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(g_2.d())
            .build()
    }

    /**
     * Builds a bare client with no authenticator, so a 401 reaches the caller without going
     * through TokenAuthenticator, and no interceptor touches the request.
     */
    fun provideUnauthenticatedRetrofit(
        gsonConverterFactory: GsonConverterFactory,
        httpLoggingInterceptor: PrettyHttpLoggingInterceptor,
        localStore: LocalStore
    ): Retrofit {
        val okHttpClient = createHttpClientBuilder(20)
            .build()
        return Retrofit.Builder()
            .baseUrl(localStore.serverUrl!!)
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(g_2.d())
            .build()
    }

    /**
     * The parameters arrive as version code then package name, but the constructor takes the
     * package name first; keep that order when editing.
     */
    fun provideUserAgentInterceptor(
        appVersionCode: Int,
        packageName: String
    ): UserAgentInterceptor = UserAgentInterceptor(
        packageName, appVersionCode
    )

    /**
     * Builds a new interceptor on each call and binds it to the Application context, which lives
     * as long as the process, so holding it does not keep an activity alive.
     */
    fun provideGlobalResponseInterceptor(context: Application): GlobalResponseInterceptor {
        return GlobalResponseInterceptor(context)
    }

    /**
     * authTokenManager is forwarded still wrapped in va0.a_2, so the interceptor receives the
     * wrapper itself rather than an AuthTokenManager.
     */
    fun provideAuthenticationInterceptor(
        appVersionCode: Int,
        localStore: LocalStore,
        authTokenManager: va0.a_2<AuthTokenManager>
    ): AuthenticationInterceptor {
        return AuthenticationInterceptor(
            appVersionCode, localStore, authTokenManager
        )
    }

    /**
     * Unlike UserAgentInterceptor, this constructor takes the version code before the package
     * name.
     */
    fun provideAppVersionInterceptor(
        appVersionCode: Int,
        packageName: String
    ): AppVersionInterceptor {
        return AppVersionInterceptor(
            appVersionCode, packageName
        )
    }

    fun provideApMacInterceptor(context: Application): ApMacInterceptor {
        return ApMacInterceptor(context)
    }

    /**
     * ipAddress arrives as an injected String and is forwarded unchanged.
     */
    fun provideDeviceIdInterceptor(
        context: Application,
        ipAddress: String
    ): DeviceIdInterceptor {
        return DeviceIdInterceptor(
            context, ipAddress
        )
    }

    /**
     * Receives the same appVersionCode binding as the other version-aware interceptors.
     */
    fun provideDeviceScreenInterceptor(
        context: Application,
        appVersionCode: Int
    ): DeviceScreenInterceptor {
        return DeviceScreenInterceptor(
            context, appVersionCode
        )
    }

    /**
     * setLevel returns the interceptor, so the configured instance itself is what this method
     * returns.
     */
    fun providePrettyHttpLoggingInterceptor(): PrettyHttpLoggingInterceptor {
        return PrettyHttpLoggingInterceptor()
            .setLevel(PrettyHttpLoggingInterceptor.Level.BODY)
    }

    fun providePundaHostSelectionInterceptor(): PundaHostSelectionInterceptor {
        return PundaHostSelectionInterceptor()
    }

    fun provideCheeseFactoryHostSelectionInterceptor(): CheeseFactoryHostSelectionInterceptor {
        return CheeseFactoryHostSelectionInterceptor()
    }

    /**
     * Built with no arguments, so the host this interceptor picks can only come from the request
     * or from state inside its own class.
     */
    fun provideHostSelectionInterceptor(): HostSelectionInterceptor {
        return HostSelectionInterceptor()
    }

    fun provideResponseCacheInterceptor(): ResponseCacheInterceptor {
        return ResponseCacheInterceptor()
    }

    fun provideNetworkStatusInterceptor(context: Application): NetworkStatusInterceptor {
        return NetworkStatusInterceptor(context)
    }

    /**
     * Builds the same chain and order as provideCacheBasicRetrofit, except that
     * networkStatusInterceptor takes the last place instead of responseCacheInterceptor and no
     * disk cache is attached.
     */
    fun provideNetworkStatusRetrofit(
        authenticator: TokenAuthenticator,
        httpLoggingInterceptor: PrettyHttpLoggingInterceptor,
        gsonConverterFactory: GsonConverterFactory,
        authenticationInterceptor: AuthenticationInterceptor,
        apMacInterceptor: ApMacInterceptor,
        deviceIdInterceptor: DeviceIdInterceptor,
        appVersionInterceptor: AppVersionInterceptor,
        globalResponseInterceptor: GlobalResponseInterceptor,
        hostSelectionInterceptor: HostSelectionInterceptor,
        userAgentInterceptor: UserAgentInterceptor,
        networkStatusInterceptor: NetworkStatusInterceptor,
        localStore: LocalStore
    ): Retrofit {
        val okHttpClient = createHttpClientBuilder(20)
            .authenticator(authenticator)
            .addInterceptor(hostSelectionInterceptor)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(apMacInterceptor)
            .addInterceptor(deviceIdInterceptor)
            .addInterceptor(appVersionInterceptor)
            .addInterceptor(globalResponseInterceptor)
            .addInterceptor(userAgentInterceptor)
            .addInterceptor(networkStatusInterceptor)
            .build()
        // This kotlinx Json instance is set up by the two builder calls and is used only for the
        // second converter factory below.
        val json = Json {
            e(false)
            d(true)
        }
        // toMediaType parses the literal and would throw IllegalArgumentException on a malformed
        // type string.
        val contentType = "application/json".toMediaType()

        // Retrofit asks converter factories in the order they were added, so each body type is
        // offered to the Gson factory before the kotlinx serialization factory.
        return Retrofit.Builder()
            .baseUrl(localStore.serverUrl!!)
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(g_2.d())
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()
    }
}
