/*
 * Holds a remaining question count, defaulting to zero, with optional creation and expiry dates.
 */
package com.tortario.domain.entity.membership

import java.util.Date

data class QuestionCreditStatus(
        var remainingCount: Int = 0,
        var createdAt: Date? = null,
        var expireAt: Date? = null
)
