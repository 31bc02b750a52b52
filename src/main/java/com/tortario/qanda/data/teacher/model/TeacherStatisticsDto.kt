/*
 * Describes a teacher's statistics as kotlinx.serialization data classes, mapping snake_case JSON
 * keys onto camelCase properties through SerialName. Every property has a default, so a payload
 * that omits a key still decodes, and the nested summary and subject objects fall back to
 * default-built instances.
 */
package com.tortario.qanda.data.teacher.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Top-level per-teacher counts and flags, with the satisfaction summary and specialty subject
 * nested under their own JSON objects.
 */
@Serializable
data class TeacherStatisticsDto(
    @SerialName("accumulated_answer_count")
    val accumulatedAnswerCount: Int = 0,
    @SerialName("did_like")
    val didLike: Boolean = false,
    @SerialName("did_reject")
    val didReject: Boolean = false,
    @SerialName("like_count")
    val likeCount: Int = 0,
    @SerialName("satisfaction_summary")
    val summary: SummaryDto = SummaryDto(),
    @SerialName("specialty_subject")
    val specialtySubject: SpecialtySubjectDto = SpecialtySubjectDto()
) {
    @Serializable
    data class SpecialtySubjectDto(
        @SerialName("subject_id")
        val id: Int = 0,
        @SerialName("subject_name")
        val name: String = ""
    )

    /**
     * The JSON key float_reject_ratio is read into rejectRatio, and rank arrives as text beside
     * the numeric rankPoint.
     */
    @Serializable
    data class SummaryDto(
        @SerialName("average_rating")
        val averageRating: Float = 0F,
        @SerialName("float_reject_ratio")
        val rejectRatio: Float = 0F,
        @SerialName("rank")
        val rank: String = "",
        @SerialName("rank_point")
        val rankPoint: Int = 0,
        @SerialName("rating_count")
        val ratingCount: Int = 0,
        @SerialName("satisfaction_rating")
        val satisfactionRating: Float = 0F
    )
}
