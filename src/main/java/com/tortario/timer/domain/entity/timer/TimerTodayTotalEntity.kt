package com.tortario.timer.domain.entity.timer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The server's study time of today, in seconds.
 */
@Serializable
data class TimerTodayTotalEntity(
    @SerialName("elapsed_second")
    val elapsedSecond: Long = 0,
)
