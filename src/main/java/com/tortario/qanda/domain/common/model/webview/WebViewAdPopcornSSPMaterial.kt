/*
 * Serializable pair of required, non-null strings: a mediation type and a token.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewAdPopcornSSPMaterial(
    val mediationType: String,
    val token: String
)
