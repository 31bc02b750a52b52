/*
 * Mutable holder of a remaining count and three optional dates; a no-argument construction gives
 * zero and nulls.
 */
package com.tortario.domain.entity.membership

import java.util.Date

data class GarnetStatus(
    var remainingCount: Int = 0,

    var createdAt: Date? = null,

    var startAt: Date? = null,

    var expireAt: Date? = null
)
