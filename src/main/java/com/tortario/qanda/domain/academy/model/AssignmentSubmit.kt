package com.tortario.qanda.domain.academy.model

import com.tortario.qanda.domain.schoolexam.model.Metadata

data class AssignmentSubmit(
    val problem: String,
    val answers: List<String>,
    val duration: Long?,
    val metadata: Metadata
)
