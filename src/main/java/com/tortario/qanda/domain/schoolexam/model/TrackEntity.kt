/*
 * Holds one track's titles, problem count, solution flag, subject and attachment package type as
 * an immutable value.
 */
package com.tortario.qanda.domain.schoolexam.model

data class TrackEntity(
    val name: String,
    val type: String,
    val title: String,
    val navigationTitle: String,
    val contentSubTitle: String,
    val problemCount: Int,
    val hasSolution: Boolean,
    val subjectCode: SubjectCode,
    val attachmentPackageType: AttachmentPackageType,
)
