/*
 * JSON model that bundles a teacher profile with an optional satisfaction summary, an optional
 * answer count and a required coin count.
 */
package com.tortario.domain.accounts

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TeacherInfo(
    @SerializedName("satisfaction_summary") val teacherSatisfactionSummary: TeacherSatisfactionSummary?,
    @SerializedName("user") val profile: TeacherProfileInfo,
    @SerializedName("answer_count") val answer_count: Int?,
    @SerializedName("curricular_coin") val curricular_coin: Int,
) : Serializable
