package com.tortario.qanda.data.schoolexam.model

/**
 * Pairs the bitmap size and answerImageKey with an upload flag for one pointId.
 */
data class OmrAnswerDrawingUploadInfoEntity(
    val trackId: String,
    val problemNumber: Int,
    val pointId: String,
    val bitmapWidth: Int,
    val bitmapHeight: Int,
    val answerImageKey: String,
    val isUpload: Boolean
)
