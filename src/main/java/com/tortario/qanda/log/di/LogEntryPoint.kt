/*
 * Exposes the Tracker marked FirebaseEvent from the singleton component to code that cannot
 * receive it by constructor injection.
 */
package com.tortario.qanda.log.di

import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@EntryPoint
interface LogEntryPoint {
    @FirebaseEvent
    fun tracker(): Tracker
}
