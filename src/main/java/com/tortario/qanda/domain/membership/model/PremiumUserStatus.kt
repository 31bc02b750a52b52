/*
 * Holds a user's premium membership state decoded from snake_case JSON and finds which free trial
 * to show them. allProductCodes merges the optional duration-tagged groups and the optional single
 * group into one ordered list. findFreeTrial walks that list, so the order built there decides
 * which trial wins.
 */
package com.tortario.qanda.domain.membership.model

import com.tortario.qanda.domain.membership.model.PremiumProductCodes.Type.ProductCode.Payload.Meta.FreeTrial
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumUserStatus(
    @SerialName("free_quota_remains")
    val freeQuotaRemains: Long,
    @SerialName("current_subscription")
    val currentSubscription: CurrentSubscription? = null,
    @SerialName("free_trial_possible")
    val freeTrialPossible: Boolean,
    @SerialName("default_product_codes")
    val defaultProductCodes: List<DefaultProductCode>,
    @SerialName("membership_product_codes_with_duration")
    val membershipProductCodesWithDuration: List<PremiumProductCodesWithMonth>? = null,
    @SerialName("membership_product_codes")
    val membershipProductCodes: PremiumProductCodes? = null,
    @SerialName("srw_features")
    val srwFeatures: List<String>? = null,
) : java.io.Serializable {
    @Serializable
    data class CurrentSubscription(
        @SerialName("auto_renewing")
        val isAutoRenewing: Boolean,
        @SerialName("billing_info")
        val billingInfo: BillingInfo?,
        val plan: Plan,
        @SerialName("is_trial_period")
        val isTrialPeriod: Boolean,
    ) : java.io.Serializable {
        @Serializable
        data class Plan(
            val name: String,
            @SerialName("product_code")
            val productCode: String,
        ) : java.io.Serializable
    }

    @Serializable
    data class DefaultProductCode(
        @SerialName("product_code")
        val productCode: String,
        val sku: String,
    )

    fun findFreeTrial(): FreeTrial? {
        val subscription = currentSubscription
        // 구독한 적이 없는 유저인 경우
        if (subscription == null) {
            // Returns the free trial of the first group whose withTrial entry has one. Groups
            // without one are skipped by return@forEach, and null is returned if no group has one.
            allProductCodes().forEach { productCode ->
                return productCode.codesPerType.withTrial.payload.meta?.freeTrial ?: return@forEach
            }
            return null
        }

        // 이미 구독한 적이 있는 경우 상품 사용자에게 노출시키고 있는 free_trial 찾기
        val subscribedProductCode = subscription.plan.productCode
        allProductCodes().forEach { productCode ->
            val codesPerType = productCode.codesPerType
            // The subscribed code is compared with withOutTrial first, so a group whose two codes
            // are equal yields the withOutTrial trial.
            return when (subscribedProductCode) {
                codesPerType.withOutTrial.productCode -> {
                    codesPerType.withOutTrial.payload.meta?.freeTrial ?: return@forEach
                }
                codesPerType.withTrial.productCode -> {
                    codesPerType.withTrial.payload.meta?.freeTrial ?: return@forEach
                }
                else -> {
                    // A group whose codes don't match the subscription is skipped, and the search
                    // goes on.
                    return@forEach
                }
            }
        }

        /**
         * Reached when no matching group carries a free trial, including when both sources are
         * empty.
         */
        return null
    }

    fun allProductCodes(): List<PremiumProductCodes> {
        val premiumProductCodes: List<PremiumProductCodes> = listOfNotNull(membershipProductCodes)
        val productsWithMonth = membershipProductCodesWithDuration?.map {
            it.productCodes
        } ?: emptyList()
        // Duration groups come first, so their trials are preferred. A null source adds nothing,
        // and two null sources give an empty list.
        return productsWithMonth + premiumProductCodes
    }
}
