/*
 * Holds mutable rating figures; zero and null defaults yield an empty summary.
 */
package com.tortario.domain.entity.user

data class SatisfactionSummary(
    var averageRating: Float = 0f,
    var rank: String? = null,
    var satisfactionRating: Float = 0f,
    var floatRejectRatio: Float = 0f,
    var ratingCount: Int = 0,
)
