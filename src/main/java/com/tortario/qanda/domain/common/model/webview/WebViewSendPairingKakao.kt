/*
 * Share-message content where title and description may be null, and only title is a var, so it
 * can be reassigned.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewSendPairingKakao(
    var title: String?,
    val description: String?,
    val imageUrl: String,
    val link: String,
    val buttonTitle: String
)
