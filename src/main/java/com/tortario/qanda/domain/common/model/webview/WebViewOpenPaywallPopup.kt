/*
 * Paywall popup payload: absent keys decode to empty strings, zero or null, and two properties
 * read differently spelled JSON keys.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebViewOpenPaywallPopup(
    val ocrSearchRequestId: String = "",
    @SerialName("qbaseQuestionId")
    val qBaseQuestionId: Long = 0,
    @SerialName("newbaseHashId")
    val newBaseHashId: String = "",
    val videoId: Long = 0,
    val from: String? = null,
)
