package com.tortario.qanda.advertisement.di

import com.tortario.qanda.advertisement.log.AdLogger
import com.tortario.qanda.advertisement.log.AdLoggerImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so its bindings are app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
interface BaseAdLoaderModule {
    @Binds
    fun bindAdLogger(adLoggerImpl: AdLoggerImpl): AdLogger
}
