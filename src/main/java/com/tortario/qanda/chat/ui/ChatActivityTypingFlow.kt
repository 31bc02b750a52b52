/*
 * Maps text to typing flags; each new text cancels the previous five-second countdown.
 */
package com.tortario.qanda.chat.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest

internal fun Flow<String>.typingStates(): Flow<Boolean> {
    return flatMapLatest { query ->
        flow { emitTypingState(query) }
    }
}
