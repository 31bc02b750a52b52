package com.tortario.qanda.log.repository

import kotlinx.coroutines.flow.StateFlow

internal interface EventLogRepository {

    /**
     * Observers get the current list at once and every later replacement.
     */
    fun getLogs() : StateFlow<List<AssignmentLog>>

    fun clear()
}
