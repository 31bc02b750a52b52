/*
 * Builds a second Retrofit under the RX_RETROFIT name and creates the older REST interfaces from
 * it. It takes the base URL of the app's default Retrofit and uses the same OkHttpClient, but it
 * converts with Gson and returns RxJava 2 types.
 */
package com.tortario.qanda.data.network

import app.modules.main.data.guide.GuideRestApi
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The older screens' APIs (RxJava 2 calls on Gson models, as the older version's network module made
 * them), on the app's HTTP client and server: the main version's Retrofit reads kotlinx-serialization
 * models only. Dates come as "2026-12-15T08:00:00".
 */
@Module
@InstallIn(SingletonComponent::class)
class RxApiModule {
    /**
     * Only the base URL is read from the injected Retrofit; its converters and call adapters are
     * not copied, so these APIs can return Single or Completable on Gson models. The date pattern
     * has no zone, so Gson parses Date fields in the device's default time zone.
     */
    @Provides
    @Singleton
    @Named(RX_RETROFIT)
    fun provideRxRetrofit(okHttpClient: OkHttpClient, retrofit: Retrofit): Retrofit = Retrofit.Builder()
        .baseUrl(retrofit.baseUrl())
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * These providers carry no scope, so each injection calls create again on the shared singleton
     * Retrofit.
     */
    @Provides
    fun provideFranchiseRankRestApi(@Named(RX_RETROFIT) retrofit: Retrofit): FranchiseRankRestApi =
        retrofit.create(FranchiseRankRestApi::class.java)

    @Provides
    fun provideNoticeEventRestApi(@Named(RX_RETROFIT) retrofit: Retrofit): NoticeEventRestApi =
        retrofit.create(NoticeEventRestApi::class.java)

    @Provides
    fun provideEnglishInfoRestApi(@Named(RX_RETROFIT) retrofit: Retrofit): EnglishInfoRestApi =
        retrofit.create(EnglishInfoRestApi::class.java)

    @Provides
    fun provideGuideRestApi(@Named(RX_RETROFIT) retrofit: Retrofit): GuideRestApi =
        retrofit.create(GuideRestApi::class.java)

    @Provides
    fun provideSelectTeacherRestApi(@Named(RX_RETROFIT) retrofit: Retrofit): SelectTeacherRestApi =
        retrofit.create(SelectTeacherRestApi::class.java)

    @Provides
    fun provideUserRestApi(@Named(RX_RETROFIT) retrofit: Retrofit): UserRestApi =
        retrofit.create(UserRestApi::class.java)

    companion object {
        // This qualifier ties the providers above to the Gson and RxJava 2 Retrofit and keeps them
        // apart from the unnamed one.
        const val RX_RETROFIT = "rx2"
    }
}
