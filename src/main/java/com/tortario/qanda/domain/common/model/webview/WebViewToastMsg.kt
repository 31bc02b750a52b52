/*
 * Carries one message string, which is serialized under the key "text" instead of toastMsg.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebViewToastMsg(
    @SerialName("text")
    val toastMsg: String
)
