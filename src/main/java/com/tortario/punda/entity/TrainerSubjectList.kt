package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/**
 * A trainer's page (TrackSubjectListActivity), written from it: the trainer, its background picture, description and
 * its tracks with their count.
 */
class TrainerSubjectList(
    @SerializedName("trainer") val trainer: BestTrainer,
    @SerializedName("background_url") val backgroundUrl: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("track_count") val trackCount: Int,
    @SerializedName("tracks") val tracks: List<PundaTrack>,
)
