package com.tortario.timer.domain.entity.wrapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One stopped timer span sent to the server (bulk upload or stop), in epoch seconds; endTime is
 * null while the span has no end yet.
 */
@Serializable
data class TimerBulkRequestWrapper(
    @SerialName("start_at")
    val startTime: Long,
    @SerialName("end_at")
    val endTime: Long?,
)
