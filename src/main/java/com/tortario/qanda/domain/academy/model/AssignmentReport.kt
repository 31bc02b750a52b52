package com.tortario.qanda.domain.academy.model

data class AssignmentReport(
    val name: String,
    val problemReports: ProblemStatistic,
)
