/*
 * Serializable record of four nullable Long time values plus two nullable strings, so any of the
 * six fields may be null.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewAdFreeTimeSale(
    val startSaleTime: Long?,
    val startExperimentTime: Long?,
    val endExperimentTime: Long?,
    val durationTime: Long?,
    val deeplink: String?,
    val sku: String?
)
