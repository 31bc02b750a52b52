/*
 * Serializable paywall settings for a video sneak peek, read from snake_case JSON keys.
 */
package com.tortario.qanda.data.membership.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class MembershipSneakPeekData(

    @SerialName("forced_paywall")
    val forcedPaywall: Boolean,

    @SerialName("show_paywall_after_seconds")
    val showPaywallAfterSeconds: Float

)
