/*
 * Holds the metadata of one review-note page for kotlinx serialization; every field has a default,
 * so input that omits any key still decodes.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotePageMetadataDto(
    val subjectCode: SubjectCodeDto? = null,
    val course: String? = null,
    val courseTitle: String? = null,
    val section: String? = null,
    val sectionTitle: String? = null,
    val unit: String? = null,
    val unitTitle: String? = null,
    val source: String? = null,
    val difficulty: Int? = null,
    @SerialName("gradingResult")
    val gradingResultDto: GradingResultDto = GradingResultDto.GRADING_RESULT_UNSPECIFIED,
) {
    /**
     * Constants are encoded by their names, so renaming one changes the expected wire value.
     */
    @Serializable
    enum class SubjectCodeDto {
        KOREAN,
        ENGLISH,
        MATH,
        SCIENCE,
        SOCIAL_STUDIES,
    }

    /**
     * Decoded from the gradingResult key; GRADING_RESULT_UNSPECIFIED is used when that key is
     * absent.
     */
    @Serializable
    enum class GradingResultDto {
        GRADING_RESULT_UNSPECIFIED,
        CORRECT,
        INCORRECT,
    }
}
