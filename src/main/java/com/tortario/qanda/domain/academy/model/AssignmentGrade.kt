package com.tortario.qanda.domain.academy.model

import com.tortario.qanda.domain.schoolexam.model.GradingResult

data class AssignmentGrade(
    val name: String,
    val problem: String,
    val gradingResult: GradingResult,
)
