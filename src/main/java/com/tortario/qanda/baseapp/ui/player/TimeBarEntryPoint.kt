/*
 * Hilt entry point on the singleton component that exposes the Tracker bound under the
 * FirebaseEvent qualifier, for code that fetches it through EntryPoints.
 */
package com.tortario.qanda.baseapp.ui.player

import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TimeBarEntryPoint {
    @FirebaseEvent
    fun getTracker(): Tracker
}
