/*
 * Timing snapshot for one page: remaining time, time limit and passed time.
 */
package com.tortario.qanda.academy.note.ui

import kotlin.time.Duration

data class PageTimer(
    val pageIndex: Int,
    val remain: Duration,
    val total: Duration,
    val passed: Duration
)
