/*
 * Pairs a platform string with an id string for kotlinx.serialization.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class AcademyVideoPlayer(
    val platform: String,
    val id: String
)
