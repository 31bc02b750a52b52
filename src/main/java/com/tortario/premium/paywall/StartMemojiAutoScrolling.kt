package com.tortario.premium.paywall

import kotlinx.coroutines.delay

// Advances the snap helper every 2.5 seconds, wrapping back to the first item after the last one.
internal suspend fun startMemojiAutoScrolling(
    list: List<*>,
    useSnapHelper: PremiumPaywallUserSnapHelper,
) {
    // Never returns normally; it stops only when the calling coroutine is cancelled, which delay
    // observes. With 3 items, position 2 goes back to 0.
    while (true) {
        delay(2500L)
        useSnapHelper.snapToPosition(
            if (list.lastIndex == useSnapHelper.currentPosition) 0
            else useSnapHelper.currentPosition + 1,
            true
        )
    }
}
