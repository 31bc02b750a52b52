/*
 * Hilt module in the singleton component that builds two repositories, each on its own Retrofit
 * made from the shared OkHttpClient and the base URL stored in LocalStore. Both use a Gson
 * converter, but the punda one adapts calls to RxJava 3 and the constant one to RxJava 2, so they
 * cannot share one Retrofit. Both are singletons, so each reads the base URL once, when first
 * injected, and a later change in LocalStore does not reach them.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.di

import com.tortario.punda.data.PundaHistoryAPI
import com.tortario.punda.data.PundaLogApi
import com.tortario.punda.data.PundaQuestionAPI
import com.tortario.punda.data.PundaQuizApi
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.data.PundaTodayAPI
import com.tortario.punda.data.PundaTrackAPI
import com.tortario.punda.data.QLearningApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.network.ConstantRestApi
import com.tortario.qanda.data.network.EmojiRestApi
import com.tortario.qanda.data.repository.ConstantRepository
import com.tortario.qanda.data.repositoryImpl.ConstantRepositoryImpl
import com.tortario.qanda.data.punda.source.local.CacheDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The punda repository and what its screens read. The punda APIs read Gson models and answer in
 * RxJava 3 streams, so they get a Retrofit of their own on the app's client and base URL.
 */
@Module
@InstallIn(SingletonComponent::class)
class PundaModule {

    /**
     * All eight punda API interfaces come from the one Retrofit built here, so they share its
     * client, converter and RxJava 3 adapter.
     */
    @Provides
    @Singleton
    fun providePundaRepository(
        okHttpClient: OkHttpClient,
        localStore: LocalStore,
        cacheDatabase: CacheDatabase,
    ): PundaRepository {
        // requireNotNull throws IllegalArgumentException when no base URL is stored, so injecting
        // this repository before one is saved fails.
        val retrofit = Retrofit.Builder()
            .baseUrl(requireNotNull(localStore.baseUrl))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
        // Arguments are positional and follow the order of PundaRepository's constructor
        // parameters.
        return PundaRepository(
            retrofit.create(PundaQuestionAPI::class.java),
            retrofit.create(PundaTrackAPI::class.java),
            retrofit.create(PundaHistoryAPI::class.java),
            retrofit.create(PundaTodayAPI::class.java),
            localStore,
            retrofit.create(PundaLogApi::class.java),
            retrofit.create(PundaQuizApi::class.java),
            retrofit.create(QLearningApi::class.java),
            cacheDatabase,
        )
    }

    /** The server's constants in the RxJava 2 form that the punda rank screen reads. */
    @Provides
    @Singleton
    fun provideConstantRepository(okHttpClient: OkHttpClient, localStore: LocalStore): ConstantRepository {
        // This second Retrofit differs from the punda one only in its RxJava 2 adapter and has the
        // same base URL precondition.
        val retrofit = Retrofit.Builder()
            .baseUrl(requireNotNull(localStore.baseUrl))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Both REST interfaces come from this Retrofit, so they share its client and adapter.
        return ConstantRepositoryImpl(retrofit.create(ConstantRestApi::class.java), retrofit.create(EmojiRestApi::class.java))
    }
}
