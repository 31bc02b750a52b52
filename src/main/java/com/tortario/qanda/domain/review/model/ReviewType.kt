/*
 * Closed set of six review trigger kinds, each mapped by getApiName to a fixed API name;
 * Serializable like ReviewState.
 */
package com.tortario.qanda.domain.review.model

import java.io.Serializable

sealed class ReviewType : Serializable {
    object SEARCH : ReviewType()      // 검색
    object QUESTION : ReviewType()    // 답변
    object TIMER : ReviewType()       // 타이머
    object COIN_MISSION : ReviewType() // 코인미션
    object CALCUL : ReviewType()      // 칼큘
    object NOTHING : ReviewType()      // 아무것도아닌 상황

    /**
     * The `when` covers every subtype with no else branch, so a new subtype will not compile until
     * it gets a name here; NOTHING yields "error" rather than a "_review" name.
     */
    fun getApiName(): String {
        return when (this) {
            is SEARCH -> "search_review"            // 검색
            is QUESTION -> "question_review"        // 답변
            is TIMER -> "timer_review"                 // 타이머
            is COIN_MISSION -> "coin_mission_review"           // 코인미션
            is CALCUL -> "calcul_review"           // 칼큘
            is NOTHING -> "error"           // 아무것도아닌 상황
        }
    }
}
