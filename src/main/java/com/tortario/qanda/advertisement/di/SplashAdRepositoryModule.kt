package com.tortario.qanda.advertisement.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

/**
 * Installed in ActivityRetainedComponent, so its bindings survive activity configuration changes.
 */
@Module
@InstallIn(ActivityRetainedComponent::class)
class SplashAdRepositoryModule {
}
