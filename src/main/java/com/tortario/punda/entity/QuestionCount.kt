package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** The number of questions a track being made would hold (the track tag and configuration screens read it). */
class QuestionCount(
    @SerializedName("count") val count: Int,
)
