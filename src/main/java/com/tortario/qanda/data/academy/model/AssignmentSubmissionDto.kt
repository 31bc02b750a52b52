/*
 * Serializable record of one assignment submission with its name, problem, answers and metadata;
 * duration and both timestamps are nullable, unlike the required duration in AssignmentSubmitDto.
 */
package com.tortario.qanda.data.academy.model

import com.tortario.qanda.data.schoolexam.model.MetadataDto
import kotlinx.serialization.Serializable

@Serializable
data class AssignmentSubmissionDto(
    val name: String,
    val problem: String,
    val answers: List<String>,
    val duration: String?,
    val answerType: String,
    val metadata: MetadataDto,
    val createdTime: String?,
    val updateTime: String?
)
