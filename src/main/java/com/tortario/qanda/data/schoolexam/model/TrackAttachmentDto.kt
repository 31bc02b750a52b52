package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackAttachmentDto(
    val name: String,
    val problemsOnlyPdfUri: String? = null,
    val answersOnlyPdfUri: String? = null,
)
