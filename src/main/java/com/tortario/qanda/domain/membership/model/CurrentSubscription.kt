/*
 * Serializable subscription record in which every field is nullable, and expire_at stays an
 * unparsed String.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.Serializable

@Serializable
data class CurrentSubscription(
    val auto_renewing: Boolean?,
    val billing_info: BillingInfo?,
    val expire_at: String?,
    val id: Int?,
    val is_trial_period: Boolean?
)
