package com.tortario.qanda.baseapp.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

/**
 * Capacity 0 makes the channel a rendezvous, so each upstream send suspends until the collector
 * takes the value.
 */
fun <T> Flow<T>.onBackPressureDrop() =
    channelFlow { collect { send(it) } }.buffer(capacity = 0)

/**
 * An extension function for Kotlin Flows to throttle the first emitted value
 * and ignore subsequent values that arrive within a specified window.
 *
 * @param windowDuration The length of the throttling window in milliseconds.
 */
fun <T> Flow<T>.throttleFirst(windowDuration: Long): Flow<T> = flow {
    // Windows are timed from the start of collection, not from the first value.
    var lastTime = System.currentTimeMillis()
    var blocked = false  // Flag to block further events until the window ends
    collect { value ->
        val currentTime = System.currentTimeMillis()
        val elapsed = currentTime - lastTime

        if (elapsed >= windowDuration) {
            // Advances by whole windows so they stay aligned: with a 500 ms window and 1200 ms
            // elapsed, lastTime moves by 1000.
            lastTime += elapsed / windowDuration * windowDuration
            blocked = false
        }

        if (!blocked) {
            emit(value)  // Emit the first item in the window
            blocked = true
        }
    }
}
