/*
 * Gson-mapped teacher summary that reads its profile from the JSON key "user" and holds a nullable
 * satisfaction summary. answer_count is nullable, but curricular_coin is declared non-null.
 */
package com.tortario.domain.teacher.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TeacherInfo(
    @SerializedName("satisfaction_summary")
    val teacherSatisfactionSummary: TeacherSatisfactionSummary?,
    @SerializedName("user")
    val profile: TeacherProfileInfo,
    @SerializedName("answer_count")
    val answer_count: Int?,
    @SerializedName("curricular_coin")
    val curricular_coin: Int
) : Serializable
