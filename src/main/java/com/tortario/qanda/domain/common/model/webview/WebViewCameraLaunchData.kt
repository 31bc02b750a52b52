/*
 * Serializable camera launch settings; only entryPoint may be null, while the other three strings
 * are required.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewCameraLaunchData(
    val mode: String,
    val storageName: String,
    val entryPoint: String?,
    val sessionStorageKey: String
)
