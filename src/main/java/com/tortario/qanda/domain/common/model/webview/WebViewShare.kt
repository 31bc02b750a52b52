/*
 * Serializable payload with a required link and optional metadata; the Android minimum version is
 * an Int, while the iOS one is a String.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewShare(
    val link: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val iosMinimumVersion: String?,
    val androidMinimumVersion: Int?,
    val campaign: String?,
    val screenName: String?,
)
