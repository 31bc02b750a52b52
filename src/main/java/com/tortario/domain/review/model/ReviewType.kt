/*
 * Enumerates the review kinds as sealed singletons, each mapped to a string label.
 */
package com.tortario.domain.review.model

import java.io.Serializable

sealed class ReviewType : Serializable {
    object SEARCH : ReviewType()
    object QUESTION : ReviewType()
    object TIMER : ReviewType()
    object COIN_MISSION : ReviewType()
    object CALCUL : ReviewType()
    object NOTHING : ReviewType()


    val label: String
        get() {
            // The when covers all six objects and needs no else, so adding a subtype forces a new
            // branch here; NOTHING yields "error".
            return when (this) {
                is SEARCH -> "search_review"
                is QUESTION -> "question_review"
                is TIMER -> "timer_review"
                is COIN_MISSION -> "coin_mission_review"
                is CALCUL -> "calcul_review"
                is NOTHING -> "error"
            }
        }
}
