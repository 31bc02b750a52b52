/*
 * Serializable subscription summary read from snake_case JSON keys: whether a subscription is
 * current, its product type as a string, and its feature list.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionDetails(
    @SerialName("has_current_subscription") val hasCurrentSubscription: Boolean,
    @SerialName("product_type") val productType: String,
    @SerialName("feature_list") val featureList: List<Feature>,
) {
    /**
     * Each JSON feature string must match one of these names; with default decoding settings, any
     * other name makes decoding fail.
     */
    @Serializable
    enum class Feature {
        @SerialName("CAMERA_PLUS_LIMITED")
        CAMERA_PLUS_LIMITED,

        @SerialName("CAMERA_PLUS_FULL")
        CAMERA_PLUS_FULL,
    }
}
