/*
 * Implements PowerLinkAdManager, taking its coroutine scope and dispatcher from the caller at
 * creation rather than from the Dagger graph.
 */
package com.tortario.qanda.advertisement.utils.powerlink

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class PowerLinkAdManagerImpl @AssistedInject constructor(
    @Assisted private val defaultScope: CoroutineScope,
    @Assisted private val defaultDispatcher: CoroutineDispatcher,
) : PowerLinkAdManager {
    /**
     * Dagger generates this factory's implementation; inject it and call create for each new
     * manager.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            defaultScope: CoroutineScope,
            defaultDispatcher: CoroutineDispatcher,
        ): PowerLinkAdManagerImpl
    }
}
