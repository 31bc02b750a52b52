/*
 * Kotlinx-serializable upload result that echoes the recruitment ID and image keys, and adds a
 * name and separate problem and answer URI lists.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class SchoolExamUploadResponse(
    val name: String,
    val paperRecruitmentId: String,
    val problemImageKeys: List<String>,
    val answerImageKeys: List<String>,
    val problemImageUris: List<String>,
    val answerImageUris: List<String>
)
