/*
 * Serializable SKU and product code pair whose subscription flag defaults to true when the input
 * omits it.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewPremiumSku(
    val sku: String,
    val productCode: String,
    val isSubscription: Boolean = true
)
