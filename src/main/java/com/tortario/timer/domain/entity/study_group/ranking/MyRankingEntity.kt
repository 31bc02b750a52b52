/*
 * Carries the user's own rank; the my_rank key must appear in input, though its value may be null.
 */
package com.tortario.timer.domain.entity.study_group.ranking

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyRankingEntity(
    @Required
    @SerialName("my_rank")
    val myRank: Long? = null
)
