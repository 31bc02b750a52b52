/*
 * Serializable payload tying a student to a product and sku; each field defaults to null when its
 * key is absent.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebViewMembershipToStudent(
    @SerialName("studentId") val studentId: String? = null,
    @SerialName("productCode") val productCode: String? = null,
    @SerialName("sku") val sku: String? = null,
)
