/*
 * Adapts a channel into a plain callback that posts each landing point it receives.
 */
package com.tortario.qanda.academy.home.ui

import com.tortario.qanda.academy.home.model.LandingPoint
import kotlinx.coroutines.channels.Channel

private class LandingPointSender(private val channel: Channel<LandingPoint>) : Function1<LandingPoint, Unit> {
    override fun invoke(p1: LandingPoint) {
        // This never suspends; a point the channel cannot accept is dropped.
        channel.trySend(p1)
    }
}
