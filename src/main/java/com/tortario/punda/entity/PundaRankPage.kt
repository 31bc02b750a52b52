package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A page of the punda rank and the number of the next page (null on the last). */
data class PundaRankPage(
    @SerializedName("results") val items: List<PundaRankEntry>,
    @SerializedName("next") val nextKey: Int?,
)
