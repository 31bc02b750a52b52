package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A line of the quiz rules on the waiting screen: its title and its text. */
data class QuizExplain(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String,
)
