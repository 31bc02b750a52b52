/*
 * Holds the text and detail rows that the summary dialog displays.
 */
package com.tortario.qanda.schoolexam.assignments.ui

import com.tortario.qanda.schoolexam.assignments.model.AssignmentDetail

data class Summary(
    val title: String,
    val preTitle: String,
    val detail: List<AssignmentDetail>,
)
