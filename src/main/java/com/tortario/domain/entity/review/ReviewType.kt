/*
 * Six serializable singleton review kinds, each mapped by toReviewKey to a fixed string key.
 */
package com.tortario.domain.entity.review

import java.io.Serializable

sealed class ReviewType : Serializable {
    object SEARCH : ReviewType()
    object QUESTION : ReviewType()
    object TIMER : ReviewType()
    object COIN_MISSION : ReviewType()
    object CALCUL : ReviewType()
    object NOTHING : ReviewType()
    /**
     * The when covers every subtype, so a new subtype needs a key here; NOTHING yields "error".
     */
    fun toReviewKey() = when(this) {
        is SEARCH -> "search_review"
        is QUESTION -> "question_review"
        is TIMER -> "timer_review"
        is COIN_MISSION -> "coin_mission_review"
        is CALCUL -> "calcul_review"
        is NOTHING -> "error"
    }
}
