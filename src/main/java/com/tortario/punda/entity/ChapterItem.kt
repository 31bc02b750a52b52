package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A subject of the learning range (a page of its screen): its name and its chapters. */
class ChapterItem(
    @SerializedName("name") val name: String,
    @SerializedName("children") val children: List<Chapter>
)
