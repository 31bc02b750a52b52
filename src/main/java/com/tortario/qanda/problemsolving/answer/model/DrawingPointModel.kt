package com.tortario.qanda.problemsolving.answer.model

/**
 * @param pointId underscore-separated id whose second-to-last part identifies the stroke
 */
internal data class DrawingPointModel(
    val pointId: String,
    val x: Float,
    val y: Float
)
