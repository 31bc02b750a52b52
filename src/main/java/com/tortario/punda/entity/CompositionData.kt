package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/**
 * An exam track's composition (written from its one reader, PundaTrackCompositionView): its objective (choice) and
 * subjective (written) parts, each with its title and the tracks it is made of.
 */
class CompositionData(
    @SerializedName("objective") val objective: CompositionPart,
    @SerializedName("subjective") val subjective: CompositionPart,
) {
    class CompositionPart(
        @SerializedName("title") val title: String,
        @SerializedName("tracks") val tracks: List<PundaTrack>,
    )
}
