/*
 * Bundles four lists (problems, solutions, submissions and grades) into one immutable value.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AssignmentGrade
import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import com.tortario.qanda.domain.academy.model.Solution
import com.tortario.qanda.domain.schoolexam.model.Problem

/**
 * Shadows kotlin.Result within this package, so sibling files must qualify the standard type.
 */
data class Result(
    val problems: List<Problem>,
    val solutions: List<Solution>,
    val submissions: List<AssignmentSubmission>,
    val grades: List<AssignmentGrade>
)
