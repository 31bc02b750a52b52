/*
 * Coroutine helpers that run a block only while a continuation is active, and retry a suspending
 * call with waits that grow after each failure.
 */
package com.tortario.qanda.domain.common.utils

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay

inline fun <T> CancellableContinuation<T>.runIfActive(block: CancellableContinuation<T>.() -> Unit) {
    if (isActive) block()
}

suspend fun <T> retry(times: Int, initialDelay: Long, block: suspend () -> T): T {
    // When times is 1 or less, the loop is skipped and the block runs once.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Throwable) {
            // Exception catched
        }
        // With the defaults the waits are 500 then 1000 ms, and a failure on the last attempt is
        // thrown to the caller.
        delay((it+1)*initialDelay)
    }
    // skipped catched block
    // block() -> try no more
    return block()
}

suspend fun <T> retryWithDefaults(block: suspend () -> T): T = retry(3, 500L, block)
