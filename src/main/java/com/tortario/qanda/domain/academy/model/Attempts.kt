package com.tortario.qanda.domain.academy.model

import kotlinx.datetime.Instant

data class Attempts(
    val name: String,
    val assignment: String,
    val academyStudent: String,
    val submitTime: Instant?,
    val finishTime: Instant?
)
