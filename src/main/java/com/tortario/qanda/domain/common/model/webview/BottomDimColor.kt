/*
 * Wraps a single color value, kept as a plain string, for kotlinx.serialization.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class BottomDimColor(
    val color: String
)
