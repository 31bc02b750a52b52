/*
 * Serializable payload holding a single required isCoinProduct flag.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewCoinChangeMembership(
    val isCoinProduct: Boolean
)
