package com.tortario.qanda.data.schoolexam.model

/**
 * Same point fields as OmrAnswerDrawingDbEntity, but without trackId and problemNumber.
 */
data class OmrAnswerDrawingStrokeDbEntity(
    val strokeId: Int,
    val pointId: String,
    val pointX: Float,
    val pointY: Float
)
