/*
 * Serializable description of a track: its name, type, display titles, problem count, solution
 * flag, optional subject code and attachment package type.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

/**
 * Only hasSolution and subjectCode have defaults, so decoding succeeds without them, while every
 * other property must be present.
 */
@Serializable
data class Track(
    val name: String,
    val type: String,
    val title: String,
    val navigationTitle: String,
    val contentSubTitle: String,
    val problemCount: Int,
    val hasSolution: Boolean = true,
    val subjectCode: String? = null,
    val attachmentPackageType: String
)
