/*
 * Passes each value downstream only while premium is not in use. The check runs on every emission,
 * so values are dropped whenever premium is on.
 */
package com.tortario.premium.content.player

import kotlinx.coroutines.flow.FlowCollector

class OnCreateFilterCollector(
    private val downstream: FlowCollector<Boolean>,
    private val activity: PremiumContentPlayerActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!activity.premiumManager.isPremiumUsing) {
            downstream.emit(value)
        }
    }
}
