package com.tortario.search.domain.entity

import b.j.f.q.b_2
import com.tortario.punda.entity.PundaQuestion
import java.io.Serializable

/**
 * content_type is a plain Int; any of the three content objects may be null.
 */
data class StepperBottomSheetContent(
    @b_2("content_type")
    val content_type: Int,
    @b_2("qplay_question")
    val qplayQuestion: PundaQuestion?,
    @b_2("video")
    val video: ContentVideoBottomSheet?,
    @b_2("concept")
    val concepts: ContentRecentSearchBottomSheet?
) : Serializable
