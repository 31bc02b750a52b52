/*
 * Suspends for time milliseconds, then runs block; cancelling during the wait skips block.
 */
package com.tortario.qanda.core.view

import kotlinx.coroutines.delay

suspend fun delayOnLifeCycle(time: Long, block: () -> Unit) {
    delay(time)

    block.invoke()
}
