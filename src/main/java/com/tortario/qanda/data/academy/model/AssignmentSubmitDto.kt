/*
 * Serializable payload for one problem's answers, with a required duration string and metadata but
 * no name or timestamps.
 */
package com.tortario.qanda.data.academy.model

import com.tortario.qanda.data.schoolexam.model.MetadataDto
import kotlinx.serialization.Serializable

@Serializable
data class AssignmentSubmitDto(
    val problem: String,
    val answers: List<String>,
    val duration: String,
    val metadata: MetadataDto
)
