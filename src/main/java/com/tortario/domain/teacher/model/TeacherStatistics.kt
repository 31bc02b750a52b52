/*
 * Gson-mapped teacher statistics that keep the raw answer count and the like and reject flags
 * private. Callers read them through accessors, one of which gives the answer count in a short K
 * or M form.
 */
package com.tortario.domain.teacher.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import satisfaction.SatisfactionSummaryData

data class TeacherStatistics(
    @SerializedName("accumulated_answer_count")
    private val accumulatedAnswerCount: Int,
    @SerializedName("did_like")
    private val didLike: Boolean,
    @SerializedName("did_reject")
    private val didReject: Boolean,
    @SerializedName("like_count")
    val likeCount: Int,
    @SerializedName("satisfaction_summary")
    val satisfactionSummary: SatisfactionSummaryData,
    @SerializedName("specialty_subject")
    val specialtySubject: SpecialtySubject?
) : Serializable {
    // Shortens large counts to one decimal place with a K or M suffix.
    fun getFormattedAccumulatedAnswerCount(): String {
        return when {
            // Truncates instead of rounding: 1,250,000 gives 1 and then 250000/100000 = 2, so the
            // result is "1.2M".
            accumulatedAnswerCount >= 1000000 -> "${accumulatedAnswerCount / 1000000}.${accumulatedAnswerCount % 1000000 / 100000}M"
            // The same truncation in thousands: 1999 gives "1.9K", while 999 falls through to the
            // plain number.
            accumulatedAnswerCount >= 1000 -> "${accumulatedAnswerCount / 1000}.${accumulatedAnswerCount % 1000 / 100}K"
            else -> accumulatedAnswerCount.toString()
        }
    }

    /**
     * getIsLiked and isDidLike both return didLike, and likeTotal returns likeCount unchanged.
     */
    fun getIsLiked(): Boolean {
        return didLike
    }

    val likeTotal: Int
        get() = likeCount

    fun isDidLike(): Boolean {
        return didLike
    }

    fun isDidReject(): Boolean {
        return didReject
    }

}
