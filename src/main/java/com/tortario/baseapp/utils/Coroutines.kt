/*
 * Two Flow operators: one drops values the collector is not ready to take, the other passes the
 * first value of each fixed time window.
 */
package com.tortario.baseapp.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.onBackPressureDrop(): Flow<T> = channelFlow {
    collect {
        offer(it)
    }
}.buffer(0)

fun <T> Flow<T>.throttleFist(periodMillis: Long): Flow<T> {
    return flow {
        var lastTime = System.currentTimeMillis()
        var isThrottled = false
        collect { value ->
            val newTime = System.currentTimeMillis()
            val diff = newTime - lastTime
            if (diff >= periodMillis) {
                // Advances by whole periods, so windows stay aligned to collection start: period
                // 100, lastTime 0, value at 250 moves lastTime to 200.
                lastTime += (diff / periodMillis) * periodMillis
                isThrottled = false
            }
            if (!isThrottled) {
                emit(value)
                isThrottled = true
            }
        }
    }
}
