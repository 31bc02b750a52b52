package com.tortario.qanda.log.di

import com.tortario.qanda.log.LogTracker
import com.tortario.qanda.log.ViewLogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * One LogTracker for the app, so enter and exit times of a screen are paired in one place.
 */
@Module
@InstallIn(SingletonComponent::class)
object LogTrackerModule {
    @Provides
    @Singleton
    fun provideLogTracker(viewLogger: ViewLogger): LogTracker = LogTracker(viewLogger)
}
