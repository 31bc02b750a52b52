/*
 * Holds a name and two nullable uri strings, problemsOnlyPdfUri and answersOnlyPdfUri.
 */
package com.tortario.qanda.domain.schoolexam.model

data class TrackAttachmentEntity(
	val name: String,
	val problemsOnlyPdfUri: String?,
	val answersOnlyPdfUri: String?
)
