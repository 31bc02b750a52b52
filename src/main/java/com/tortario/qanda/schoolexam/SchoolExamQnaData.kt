/*
 * Serializable data in which JSON key cuid fills curriculumId, uri fills imageUri and imageUri
 * fills imageScheme.
 */
package com.tortario.qanda.schoolexam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchoolExamQnaData(
    val gradeCategory: Int,
    @SerialName("cuid")
    val curriculumId: String,
    val sourceType: String,
    val sourceId: String,
    @SerialName("uri")
    val imageUri: String,
    @SerialName("imageUri")
    val imageScheme: String,
    val rechargeType: String?
)
