/*
 * Payload model for a trial-end push notification whose single flag must appear in decoded input
 * despite its false default.
 */
package com.tortario.qanda.data.membership.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class MembershipTrialEndPushNotification(
    @Required
    val reserved: Boolean = false
)
