package com.tortario.log

import com.tortario.qanda.log.model.QandaLog
import com.tortario.qanda.log.repository.EventLogRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import r5.w_2

class DataLogViewModel(
    private val eventLogRepository: EventLogRepository
) : w_2() {
    private val state = MutableStateFlow("")
    /**
     * Emits again whenever the logs or the search text change; an empty search keeps every Event,
     * otherwise only those matching the search text.
     */
    val dataLogList: Flow<List<QandaLog.Event>> = eventLogRepository.logs.combine(state) { ev, search ->
        if (search.isNotEmpty()) {
            ev.asSequence()
                .filterIsInstance<QandaLog.Event>()
                .filter { it.search(search) }
                .toList()
        } else {
            ev.asSequence()
                .filterIsInstance<QandaLog.Event>()
                .toList()
        }
    }
}
