package com.tortario.qanda.chat.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits true while there is input, then false again after five seconds.
internal suspend fun FlowCollector<Boolean>.emitTypingState(query: String) {
    // Empty input reports false at once, without the five-second wait.
    if (query.isEmpty()) {
        emit(false)
        return
    }

    emit(true)
    delay(5000L)
    emit(false)
}
