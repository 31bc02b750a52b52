package com.tortario.qanda.data.schoolexam.model

/**
 * Each row holds one point; trackId and problemNumber tie it to one answer.
 */
data class OmrAnswerDrawingDbEntity(
    val trackId: String,
    val problemNumber: Int,
    val strokeId: Int,
    val pointId: String,
    val pointX: Float,
    val pointY: Float
)
