package com.tortario.qanda.domain.schoolexam.model

/**
 * Extra facts about an answer; userUnknown is true when the student marked it as not known.
 */
data class Metadata(
    val userUnknown: Boolean
)
