/*
 * Holds one answer for a numbered problem in a track, with flags and view time.
 */
package com.tortario.qanda.domain.schoolexam.model

data class OmrAnswer(
    val trackId: String,
    val problemNumber: Int,
    val name: String,
    val type: String,
    val objectiveAnswer: Set<Int>?,
    val userUnknown: Boolean,
    val viewTime: Long
)
