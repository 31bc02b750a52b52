/*
 * Serializable message pairing a name with nullable parameters kept as an untyped JSON tree.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class WebViewData(val name: String, val parameters: JsonElement?)
