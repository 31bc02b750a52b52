/*
 * Describes a purchasable product, with defaults so it can be built without arguments.
 */
package com.tortario.qanda.domain.reactnative.model

data class IAPProductRequest(
    val sku: String = "",
    val productCode: String = "",
    val isSubscription: Boolean = false,
)
