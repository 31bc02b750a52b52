/*
 * Bottom sheet content that pairs an integer content_type with three nullable payloads, a
 * question, a video and a concept block, each bound to its own JSON key.
 */
package com.tortario.search.domain.entity

import com.google.gson.annotations.SerializedName
import com.tortario.punda.entity.PundaQuestion
import java.io.Serializable

data class StepperBottomSheetContent(
    @SerializedName("content_type")
    val content_type: Int,
    @SerializedName("qplay_question")
    val qplayQuestion: PundaQuestion?,
    @SerializedName("video")
    val video: ContentVideoBottomSheet?,
    @SerializedName("concept")
    val concepts: ContentRecentSearchBottomSheet?
) : Serializable
