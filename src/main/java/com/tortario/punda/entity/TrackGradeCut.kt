package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A grade cut of an exam track (written from its list, GradeCutAdapter): the grade and the lowest score that earns it. */
data class TrackGradeCut(
    @SerializedName("grade") val grade: Int,
    @SerializedName("score") val score: Int,
)
