/*
 * Serializable model whose properties map to JSON keys through SerialName, so the JSON key
 * "imageUri" fills imageScheme and "uri" fills imageUri.
 */
package com.tortario.qanda.study.schoolexam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchoolExamQnaData(
    val gradeCategory: Int,
    @SerialName("cuid") val curriculumId: String,
    val sourceType: String,
    val sourceId: String,
    @SerialName("uri") val imageUri: String,
    @SerialName("imageUri") val imageScheme: String,
    val rechargeType: String?,
)
