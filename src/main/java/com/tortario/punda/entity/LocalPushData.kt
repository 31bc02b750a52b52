package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** The text of a local push the quiz screens schedule: its title, text, picture and whether it is on. */
data class LocalPushData(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("is_turn_on") val isTurnOn: Boolean,
)
