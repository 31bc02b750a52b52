/*
 * Pairs a start timestamp with an optional entry-point label.
 */
package com.tortario.qanda.log

data class ScreenInfo(
    val startTime: Long,
    val entryPoint: String?
)
