/*
 * Purchase states for the ad-free flow as four singletons, so checks compare by identity.
 */
package com.tortario.premium.model

sealed class AdFreePurchaseStatus {

    object Purchased : AdFreePurchaseStatus()

    object Reactivated : AdFreePurchaseStatus()

    object Loading : AdFreePurchaseStatus()

    object Failed : AdFreePurchaseStatus()
}
