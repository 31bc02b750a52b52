/*
 * Wires the chat feature's dependencies into Hilt's app-wide singleton graph. Retrofit builds the
 * REST interfaces, and the repositories are built on top of them, so each repository shares one
 * API instance. The two reporters have no scope, so each injection gets a new Flipper-backed
 * instance.
 */
package com.tortario.qanda.chat.di

import android.content.Context
import com.tortario.qanda.baseapp.flipper.FlipperExoplayerTransferReporter
import com.tortario.qanda.baseapp.flipper.FlipperWebSocketReporter
import com.tortario.qanda.baseapp.util.player.VideoTransferReporter
import com.tortario.qanda.baseapp.util.screenWidth
import com.tortario.qanda.data.chat.repository.ChatUrlRepositoryImpl
import com.tortario.qanda.data.chat.source.remote.ChatRestApi
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketReporter
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.feed.repository.FeedRepositoryImpl
import com.tortario.qanda.data.feed.source.remote.FeedRestApi
import com.tortario.qanda.domain.app.model.AppInfo
import com.tortario.qanda.domain.chat.repository.ChatUrlRepository
import com.tortario.qanda.domain.feed.repository.FeedRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The chat screens' feed: the completed chat reads and rates the question's feed through
 * FeedRepository. The live chat finds its room's URL through ChatUrlRepository and reports its
 * socket traffic through WebSocketReporter.
 */
@Module
@InstallIn(SingletonComponent::class)
class ChatModule {
    @Provides
    @Singleton
    fun provideFeedRestApi(retrofit: Retrofit): FeedRestApi = retrofit.create(FeedRestApi::class.java)

    @Provides
    @Singleton
    fun provideFeedRepository(feedRestApi: FeedRestApi): FeedRepository = FeedRepositoryImpl(feedRestApi)

    @Provides
    @Singleton
    fun provideChatRestApi(retrofit: Retrofit): ChatRestApi = retrofit.create(ChatRestApi::class.java)

    /**
     * Inputs are reduced to plain values when the singleton is first built: the version code,
     * package name and screen width are read once here and passed to the constructor.
     */
    @Provides
    @Singleton
    fun provideChatUrlRepository(
        context: Context,
        localStore: LocalStore,
        chatRestApi: ChatRestApi,
        @Named("deviceId") deviceId: String,
        appInfo: AppInfo
    ): ChatUrlRepository = ChatUrlRepositoryImpl(
        localStore,
        chatRestApi,
        deviceId,
        appInfo.versionCode,
        context.packageName,
        context.screenWidth
    )

    /**
     * This provider has no scope annotation, so Hilt calls it again for every injection point and
     * each caller gets its own reporter.
     */
    @Provides
    fun provideWebSocketReporter(): WebSocketReporter = FlipperWebSocketReporter()

    /**
     * This is unscoped like the socket reporter and routes the player's transfer reports through
     * Flipper.
     */
    @Provides
    fun provideVideoTransferReporter(): VideoTransferReporter = FlipperExoplayerTransferReporter()
}
