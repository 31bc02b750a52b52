package com.tortario.qanda.domain.academy.model

data class AssignmentDrawing(
    val problem: String,
    val attempt: String,
    val uri: String,
    val objectUri: String,
    val width: Int,
    val height: Int,
)
