/*
 * Contract for an observable list of logs that supports appending and clearing.
 */
package com.tortario.qanda.log.repository

import com.tortario.qanda.log.model.DataLog
import kotlinx.coroutines.flow.StateFlow

internal interface EventLogRepository {

    fun getLogs() : StateFlow<List<DataLog>>

    fun addLog(log: DataLog)

    fun clear()
}
