package com.tortario.qanda.log.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Declares no bindings, so it adds nothing to the singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
object LogTrackerModule {
}
