/*
 * Keeps logs in one state flow, replacing the whole list on each change.
 */
package com.tortario.qanda.log.repository

import com.tortario.qanda.log.model.DataLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class EventLogRepositoryImpl : EventLogRepository{

    private val _logs: MutableStateFlow<List<DataLog>> = MutableStateFlow(mutableListOf())
    private val logs = _logs

    override fun getLogs() = logs

    override fun addLog(log: DataLog) {
        // update retries its compare-and-set, so concurrent appends are not lost.
        _logs.update { it + log }
    }

    override fun clear() {
        _logs.update {
            mutableListOf()
        }
    }
}
