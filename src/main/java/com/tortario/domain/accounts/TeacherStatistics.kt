/*
 * Parses per-teacher statistics from JSON and derives a compact display string for the accumulated
 * answer count.
 */
package com.tortario.domain.accounts

import base.core.model.account.SatisfactionSummary
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TeacherStatistics(
    @SerializedName("accumulated_answer_count") val accumulatedAnswerCount: Int,
    @SerializedName("did_like") val didLike: Boolean,
    @SerializedName("did_reject") val didReject: Boolean,
    @SerializedName("like_count") val likeCount: Int,
    @SerializedName("satisfaction_summary") val satisfactionSummary: SatisfactionSummary,
    @SerializedName("specialty_subject") val specialtySubject: SpecialtySubject?
) : Serializable {
    // Shortens large counts to one decimal place, e.g. 1.2K or 3.4M
    val formatAccumulatedAnswerCount: String
        get() = when {
            // Integer division keeps one truncated decimal with no rounding: 1,234,567 gives 1 and
            // 234567/100000 = 2, so 1.2M.
            accumulatedAnswerCount >= 1000000 -> "${accumulatedAnswerCount/1000000}.${accumulatedAnswerCount%1000000/100000}M"
            // Reached only below one million, so 999,999 gives 999.9K and 1,050 gives 1.0K; counts
            // under 1000, negatives included, print as plain integers.
            accumulatedAnswerCount >= 1000 -> "${accumulatedAnswerCount/1000}.${accumulatedAnswerCount%1000/100}K"
            else -> accumulatedAnswerCount.toString()
        }
}
