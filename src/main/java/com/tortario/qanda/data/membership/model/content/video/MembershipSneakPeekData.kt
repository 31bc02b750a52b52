/*
 * Holds the sneak-peek settings decoded from JSON, shared by both video models here.
 */
package com.tortario.qanda.data.membership.model.content.video

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are non-null with no defaults, so a sneak_peek object missing either key fails to
 * decode.
 */
@Serializable
data class MembershipSneakPeekData(
    @SerialName("forced_paywall")
    val forcedPaywall: Boolean,
    @SerialName("show_paywall_after_seconds")
    val showPaywallAfterSeconds: Float,
)
