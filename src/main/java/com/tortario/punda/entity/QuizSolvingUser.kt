package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A question of the running quiz as the solving users see it: its place and the grade it is counted for. */
data class QuizSolvingUser(
    @SerializedName("id") val id: Int,
    @SerializedName("grade") val grade: Int,
)
