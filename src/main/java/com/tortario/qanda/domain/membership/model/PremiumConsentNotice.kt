/*
 * Serializable premium-consent notice: a required flag, an optional link read from the JSON key
 * consent_link, and an optional reason.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumConsentNotice(
    val required: Boolean,
    @SerialName("consent_link") val consentLink: String?,
    val reason: String?,
) {
    /**
     * Names the reason values, though the reason field itself is decoded as a plain string.
     */
    @Serializable
    enum class NoticeReason {
        @SerialName("ALMOST_EXPIRED")
        ALMOST_EXPIRED,

        @SerialName("SEARCH_COUNT")
        SEARCH_COUNT,
    }
}
