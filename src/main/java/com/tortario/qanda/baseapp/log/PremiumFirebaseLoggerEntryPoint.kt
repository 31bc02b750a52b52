/*
 * Lets code outside Hilt injection get the singleton PremiumFirebaseLogger from the application
 * component.
 */
package com.tortario.qanda.baseapp.log

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PremiumFirebaseLoggerEntryPoint {
    fun premiumFirebaseLogger(): PremiumFirebaseLogger
}
