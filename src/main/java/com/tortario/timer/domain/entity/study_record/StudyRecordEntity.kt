/*
 * Describes one study record decoded by kotlinx.serialization from snake_case JSON keys, with
 * optional nested grade and school comparisons. Both classes also implement java.io.Serializable
 * so they can go through Java serialization.
 */
package com.tortario.timer.domain.entity.study_record

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the nullable fields have defaults and may be missing from input. Decoding fails without id,
 * elapsedSecond, isPoke, inUse, pokeCount or requested_date, which maps to requestDate.
 */
@Serializable
data class StudyRecordEntity(
    val id: Int,
    val nickname: String? = null,
    @SerialName("profile_image_url")
    val profileImageUrl: String? = null,
    @SerialName("elapsed_second")
    val elapsedSecond: Long,
    @SerialName("is_poke")
    val isPoke: Boolean,
    @SerialName("in_use")
    val inUse: Boolean,
    @SerialName("poke_count")
    val pokeCount: Long,
    @SerialName("study_message")
    val studyMessage: String? = null,
    val grade: CompareRecordEntity? = null,
    val school: CompareRecordEntity? = null,

    @SerialName("requested_date")
    val requestDate: String
) : java.io.Serializable {
    /**
     * It has no defaults, so each key is required. It must be java.io.Serializable itself, or Java
     * serialization of a record holding a grade or school fails.
     */
    @Serializable
    data class CompareRecordEntity(
        val name: String,
        @SerialName("student_count")
        val studentCount: Long,
        @SerialName("avg_elapsed_second")
        val avgElapsedSecond: Long,
        @SerialName("precedence_second")
        val precedenceSecond: Long
    ) : java.io.Serializable
}
