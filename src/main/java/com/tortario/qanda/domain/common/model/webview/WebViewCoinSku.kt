/*
 * Serializable record pairing a store SKU with a product code and a subscription flag.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewCoinSku(
    val sku: String,
    val productCode: String,
    val isSubscription: Boolean
)
