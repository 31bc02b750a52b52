package com.tortario.qanda.domain.academy.model

import date.AdDate

data class Attempts(
    val name: String,
    val assignment: String,
    val academyStudent: String,
    val submitTime: AdDate?,
    val finishTime: AdDate?
)
