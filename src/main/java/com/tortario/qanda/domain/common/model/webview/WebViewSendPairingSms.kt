package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The pairing page's "sendPairingRequestSMS" message: the text to prefill in the SMS app, the
 * request page address and a subject. Joined from the older version's
 * com.tortario.domain.entity.webview.WebViewSendPairingSms (same wire keys).
 */
@Serializable
data class WebViewSendPairingSms(
    @SerialName("text") val messageBody: String,
    @SerialName("request_url") val requestUrl: String? = null,
    @SerialName("subject") val subject: String? = null,
)
