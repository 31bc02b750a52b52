/*
 * Serializable wrapper for one required, non-null id string and no other fields.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewAdPopcornSSP(
    val id: String
)
