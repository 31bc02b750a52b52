/*
 * Serializable record of concept book identifiers, URL and title; every field accepts null, and
 * the external ID is an integer.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewConceptBookDetail(
    val ocrSearchRequestId: String?,
    val conceptBookID: String?,
    val conceptBookURL: String?,
    val conceptBookTitle: String?,
    val conceptBookExternalID: Int?,
)
