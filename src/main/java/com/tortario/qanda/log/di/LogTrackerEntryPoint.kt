/*
 * Lets code outside constructor injection fetch the LogTracker from the singleton component.
 */
package com.tortario.qanda.log.di

import com.tortario.qanda.log.LogTracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LogTrackerEntryPoint {
    fun logTracker(): LogTracker
}
