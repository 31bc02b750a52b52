package com.tortario.log

import androidx.lifecycle.ViewModel
import com.tortario.qanda.log.model.DataLog
import com.tortario.qanda.log.repository.EventLogRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DataLogViewModel @Inject internal constructor(
    private val eventLogRepository: EventLogRepository
) : ViewModel() {
    val state = MutableStateFlow("")
    /**
     * Emits again whenever the logs or the search text change; an empty search keeps every log,
     * otherwise only those matching the search text.
     */
    internal val dataLogList: Flow<List<DataLog>> = eventLogRepository.getLogs().combine(state) { ev, search ->
        if (search.isNotEmpty()) {
            ev.asSequence()
                .filterIsInstance<DataLog>()
                .filter { it.search(search) }
                .toList()
        } else {
            ev.asSequence()
                .filterIsInstance<DataLog>()
                .toList()
        }
    }

    fun clearLogs() = eventLogRepository.clear()
}
