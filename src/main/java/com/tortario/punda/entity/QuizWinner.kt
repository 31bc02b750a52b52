package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A winner of a past quiz: their nickname and picture. */
data class QuizWinner(
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("profile_image_url") val profileImageUrl: String?,
)
