/*
 * Pairs a drawn answer's strokes with its hash id, image key and correctByUser flag.
 */
package com.tortario.qanda.domain.schoolexam.model

data class AnswerDrawing(
    val hashId: String,
    val correctByUser: Boolean,
    val imageKey: String,
    val drawing: Drawing
)
