package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/**
 * A track made of questions the user got wrong, written from the wrong-track lists (the history page's row and
 * PundaWrongTrackListActivity): its id, which opens it, and its title.
 */
class WrongTrack(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
)
