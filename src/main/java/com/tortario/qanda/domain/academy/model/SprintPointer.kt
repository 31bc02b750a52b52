package com.tortario.qanda.domain.academy.model

import bu.g_2

/**
 * Nothing here checks that startTime comes before endTime.
 */
data class SprintPointer(
    val name: String,
    val title: String,
    val description: String,
    val index: Int,
    val assignment: String,
    val startTime: g_2,
    val endTime: g_2,
)
