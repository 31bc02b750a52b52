/*
 * Serializable holder of two optional screen names, a title and an icon.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class NavigationInfo(
    val srwScreenName: String?,
    val screen: String?,
    val title: String,
    val icon: String,
)
