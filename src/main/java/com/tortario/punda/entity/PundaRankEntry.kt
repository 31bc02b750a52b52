package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A user's place in the punda rank: the rank and the count (null while the user has none), and the user. */
data class PundaRankEntry(
    @SerializedName("rank") val rank: Int?,
    @SerializedName("count") val count: Int?,
    @SerializedName("user") val user: PundaRankUser,
)

/** The user of a rank entry. */
data class PundaRankUser(
    @SerializedName("name") val name: String,
    @SerializedName("profile_image_url") val imageUrl: String?,
)
