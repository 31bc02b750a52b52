package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A question of a track's report that the user got wrong (written from its list): the question's id and its order in the track. */
data class TrackWrongQuestion(
    @SerializedName("id") val id: Int,
    @SerializedName("order") val order: Int,
)
