/*
 * Mutable record tying a user and date to a keyed, named float rank.
 */
package com.tortario.domain.entity.user

import java.util.Date

data class TotalRanking(
    var user: User,
    var date: Date,
    var key: String,
    var rank: Float = 0.0f,
    var name: String
)
