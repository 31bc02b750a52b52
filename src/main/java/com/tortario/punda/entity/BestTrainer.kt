package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/**
 * A trainer (a track maker) of the best-trainer lists, written from their screens (the punda tab's track page,
 * BestTrainerMoreActivity, TrackSubjectListActivity): its id, name and logo.
 */
class BestTrainer(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("logo_url") val logoUrl: String?,
)
