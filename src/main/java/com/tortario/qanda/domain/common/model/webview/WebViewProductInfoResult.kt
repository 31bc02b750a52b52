/*
 * Plain, non-serializable holder of a SKU's price and currency, both kept as strings.
 */
package com.tortario.qanda.domain.common.model.webview

data class WebViewProductInfoResult(
    val sku: String,
    val price: String,
    val currency: String
)
