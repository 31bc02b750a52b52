/*
 * Serializable holder for one flag saying whether swiping is active.
 */
package com.tortario.qanda.schoolexam

import kotlinx.serialization.Serializable

@Serializable
data class SchoolExamSwipingData(
    val isSwiping: Boolean,
) : java.io.Serializable
