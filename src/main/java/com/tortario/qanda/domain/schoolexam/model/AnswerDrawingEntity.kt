/*
 * Pairs a DrawingEntity with a hash id, image key and correctByUser flag.
 */
package com.tortario.qanda.domain.schoolexam.model

data class AnswerDrawingEntity(
    val hashId: String,
    val correctByUser: Boolean,
    val imageKey: String,
    val drawing: DrawingEntity
)
