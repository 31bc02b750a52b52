package com.tortario.qanda.log.di

import com.tortario.qanda.log.tracker.FirebaseTracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets views outside injection fetch the app's FirebaseTracker from the singleton component (written from the
 * Q-learning question view and the community detail screens).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface FirebaseTrackerEntryPoint {
    fun firebaseTracker(): FirebaseTracker
}
