/*
 * Serializable payload identifying a product by a required code and name.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewCoinMembershipChange(
    val productCode: String,
    val productName: String
)
