package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A track's question at its place in the track. */
data class TrackQuestion(
    @SerializedName("order") val order: Int,
    @SerializedName("question") val question: PundaQuestion,
)
