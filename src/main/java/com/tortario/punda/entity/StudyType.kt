package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** The user's Q-learning study type (sent back under the same name when it is changed); null until the user chose one. */
data class StudyType(
    @SerializedName("study_type") val type: Int?,
)
