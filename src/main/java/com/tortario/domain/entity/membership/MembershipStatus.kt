/*
 * Holds a membership's dates, name, available question count and schedule-cancellation flag.
 */
package com.tortario.domain.entity.membership

import java.util.Date

/**
 * Only availableQuestionCount and isScheduleCanceled lack defaults, so callers must always pass
 * them, even as null.
 */
data class MembershipStatus(
    var membership: Membership? = null,
    var createdAt: Date? = null,
    var expireAt: Date? = null,
    var lastExpireAt: Date? = null,
    var startAt: Date? = null,
    var availableQuestionCount: Int?,
    var name: String? = null,
    var isScheduleCanceled: Boolean?
)
