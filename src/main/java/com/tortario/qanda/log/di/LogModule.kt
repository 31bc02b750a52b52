/*
 * Provides the logging graph for the singleton component. A single EventLogRepository instance is
 * passed to all four trackers it builds (Firebase, AppsFlyer, Adjust and Mixpanel). A Tracker with
 * no qualifier resolves to the FirebaseTracker, and the three qualified Trackers each get their
 * own singleton.
 */
package com.tortario.qanda.log.di

import android.content.Context
import com.tortario.qanda.data.log.LoggerImpl
import com.tortario.qanda.domain.log.Logger
import com.tortario.qanda.log.model.AdjustEvent
import com.tortario.qanda.log.model.AppsFlyerEvent
import com.tortario.qanda.log.model.MixpanelEvent
import com.tortario.qanda.log.repository.EventLogRepository
import com.tortario.qanda.log.repository.EventLogRepositoryImpl
import com.tortario.qanda.log.tracker.AdjustTracker
import com.tortario.qanda.log.tracker.AppsFlyerTracker
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.log.tracker.MixpanelTracker
import com.tortario.qanda.log.tracker.Tracker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The event log kept in memory, the Firebase tracker that the app logs through, and the AppsFlyer and
 * Adjust trackers that the callers marked [AppsFlyerEvent] and [AdjustEvent] get, and the [MixpanelEvent] one.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object LogModule {
    /**
     * This is scoped as a singleton so every tracker writes into the same repository; a second
     * instance would split the logged events between them.
     */
    @Provides
    @Singleton
    fun provideEventLogRepository(): EventLogRepository = EventLogRepositoryImpl()

    @Provides
    @Singleton
    fun provideFirebaseTracker(context: Context, eventLogRepository: EventLogRepository): FirebaseTracker =
        FirebaseTracker(context, eventLogRepository)

    /**
     * This binding has no scope of its own, but it returns the singleton FirebaseTracker, so every
     * unqualified Tracker injection gets that same instance.
     */
    @Provides
    fun provideTracker(firebaseTracker: FirebaseTracker): Tracker = firebaseTracker

    /**
     * AppsFlyer is the only qualified tracker here that also needs the Context.
     */
    @Provides
    @Singleton
    @AppsFlyerEvent
    fun provideAppsFlyerTracker(context: Context, eventLogRepository: EventLogRepository): Tracker =
        AppsFlyerTracker(context, eventLogRepository)

    @Provides
    @Singleton
    @AdjustEvent
    fun provideAdjustTracker(eventLogRepository: EventLogRepository): Tracker = AdjustTracker(eventLogRepository)

    @Provides
    @Singleton
    @MixpanelEvent
    fun provideMixpanelTracker(eventLogRepository: EventLogRepository): Tracker = MixpanelTracker(eventLogRepository)

    @Provides
    fun provideLogger(loggerImpl: LoggerImpl): Logger = loggerImpl
}
