package com.tortario.qanda.baseapp.log

import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * One PremiumFirebaseLogger for the whole app, so every screen shares its params.
 */
@Module
@InstallIn(SingletonComponent::class)
class PremiumFirebaseModule {

    @Provides
    @Singleton
    fun providePremiumFirebaseLogger(@FirebaseEvent tracker: Tracker): PremiumFirebaseLogger =
        PremiumFirebaseLogger(tracker)
}
