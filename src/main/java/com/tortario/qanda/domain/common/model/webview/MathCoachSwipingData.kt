/*
 * Carries one boolean swiping flag as a kotlinx.serialization payload.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class MathCoachSwipingData(
    val isSwiping: Boolean
)
