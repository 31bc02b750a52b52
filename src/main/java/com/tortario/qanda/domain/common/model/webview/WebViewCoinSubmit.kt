/*
 * Serializable payload where productName may be null and isStarterPack falls back to false when
 * the input leaves it out.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewCoinSubmit(
    val productCode: String,
    val productName: String?,
    val isSubscription: Boolean,
    val isStarterPack: Boolean = false
)
