/*
 * Carries one flag telling whether dynamic pricing is in effect.
 */
package com.tortario.qanda.domain.qna.model

data class DynamicPricingStatus(
    val isDynamicPricing: Boolean
)
