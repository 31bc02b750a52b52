package com.tortario.qanda.advertisement.log

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The banner logger that screens get: the default one (index and total of the banner list).
 */
@Module
@InstallIn(SingletonComponent::class)
interface BannerLoggerModule {
    @Binds
    fun bindBannerLogger(defaultBannerLogger: DefaultBannerLogger): BannerLogger
}
