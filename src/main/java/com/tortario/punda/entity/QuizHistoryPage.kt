package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A page of the quiz history: its items and the next page number (null on the last page). */
data class QuizHistoryPage(
    @SerializedName("results") val list: List<QuizHistory>,
    @SerializedName("next") val nextKey: Int?,
)
