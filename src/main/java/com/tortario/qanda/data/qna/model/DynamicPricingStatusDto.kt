/*
 * Tells whether dynamic pricing applies, read from JSON.
 */
package com.tortario.qanda.data.qna.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent flag decodes as false.
 */
@Serializable
data class DynamicPricingStatusDto(
    @SerialName("is_dynamic_pricing")
    val isDynamicPricing: Boolean = false
)
