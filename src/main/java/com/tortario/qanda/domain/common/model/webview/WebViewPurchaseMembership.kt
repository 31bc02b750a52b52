/*
 * Serializable membership purchase data: one product code and SKU, a list of further product-code
 * and SKU pairs, and a flag for checking purchase history.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewPurchaseMembership(
    val productCode: String,
    val sku: String,
    val defaults: List<Default>,
    val checkPurchaseHistory: Boolean
) {
    @Serializable
    data class Default(
        val productCode: String,
        val sku: String
    )
}
