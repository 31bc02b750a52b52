/*
 * Names a track attachment with nullable problems-only and answers-only PDF URIs.
 */
package com.tortario.qanda.domain.schoolexam.model

data class TrackAttachment(
    val name: String,
    val problemsOnlyPdfUri: String?,
    val answersOnlyPdfUri: String?
)
