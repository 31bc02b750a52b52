/*
 * Hilt entry point giving code outside injection the app-component DefaultBannerLogger.
 */
package com.tortario.qanda.advertisement.log

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface BannerLoggerEntryPoint {
    /**
     * Typed as the concrete class, not BannerLogger.
     */
    fun getBannerLogger(): DefaultBannerLogger
}
