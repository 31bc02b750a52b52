package com.tortario.qanda.advertisement.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so its bindings are app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class RecentSearchRemoteModule {
}
