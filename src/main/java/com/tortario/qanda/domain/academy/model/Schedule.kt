package com.tortario.qanda.domain.academy.model

import bu.g_2
import bu.h_2

import java.time.DayOfWeek

data class Schedule(
    val description: String,
    val startTime: g_2,
    val endTime: g_2,
    val iteration: List<Iteration>,
) {
    /**
     * Each entry gives one weekday's time-of-day range. The iteration list may be empty.
     */
    data class Iteration(
        val dayOfWeek: DayOfWeek,
        val startTimeOfDay: h_2,
        val endTimeOfDay: h_2,
        val classRoomName: String,
    )
}
