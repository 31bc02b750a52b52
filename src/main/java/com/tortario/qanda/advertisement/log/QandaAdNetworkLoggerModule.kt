package com.tortario.qanda.advertisement.log

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds the ad network logger; one for the app, so the id that logScreenName stores goes with its later events.
 */
@Module
@InstallIn(SingletonComponent::class)
object QandaAdNetworkLoggerModule {
    @Provides
    @Singleton
    fun bindsQandaAdNetworkLogger(impl: QandaAdNetworkLoggerImpl): QandaAdNetworkLogger = impl
}
