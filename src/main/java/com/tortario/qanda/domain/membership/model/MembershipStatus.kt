/*
 * Holds membership state decoded from JSON, including creation, start and expiry Instants plus an
 * available question count.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Most properties default to null and may be omitted, but availableQuestionCount and
 * isScheduleCanceled have no default, so their keys are required although null is accepted.
 */
@Serializable
data class MembershipStatus(
    @SerialName("membership")
    val membership: Membership? = null,
    @SerialName("created_at")
    val createdAt: Instant? = null,
    @SerialName("expire_at")
    val expireAt: Instant? = null,
    @SerialName("last_expire_at")
    val lastExpireAt: Instant? = null,
    @SerialName("start_at")
    val startAt: Instant? = null,
    @SerialName("available_question_count")
    val availableQuestionCount: Int?,
    @SerialName("name")
    val name: String? = null,
    @SerialName("is_schedule_canceled")
    val isScheduleCanceled: Boolean?
)
