/*
 * Models the user's membership status read from JSON and answers lookups over every product-code
 * set it carries. getAllProductCodes merges the optional standalone set with the per-duration
 * sets, and each helper below walks that merged list, most of them checking both entries of each
 * productCodesPerType pair.
 */
package com.tortario.domain.membership.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QandaPremiumMembershipUserStatus(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("free_quota_remains") val freeQuotaRemains: Long,
    @SerializedName("current_subscription") val currentSubscription: QandaPremiumMembershipCurrentSubscription?,
    @SerializedName("free_trial_possible") val freeTrialPossible: Boolean,
    @SerializedName("is_qanda_premium_visible") val isQandaPremiumVisible: Boolean,
    @SerializedName("duration_experiment") val durationExperiment: String,
    @SerializedName("membership_product_codes_with_duration") val membershipProductCodesWithDuration: List<QandaPremiumMembershipProductCodesWithMonth>?,
    @SerializedName("membership_product_codes") val membershipProductCodes: QandaPremiumMembershipProductCodes?,
    @SerializedName("srw_features") val srwFeatures: List<String>?
) : Serializable {
    /**
     * Checks only the second entry of each pair; the first entry's free trial is never consulted.
     */
    fun findFreeTrial(): QandaPremiumMembershipMetaFreeTrial? = getAllProductCodes().firstNotNullOfOrNull { it.productCodesPerType.second.productCodeSku.meta?.freeTrial }

    // Free trial period text of the subscribed plan, or of the first product offering one when not subscribed
    fun getCurrentPlanName() = if (currentSubscription == null) {
        // Without a subscription, takes the first free trial from a second entry that formats;
        // units other than D or W give null and are skipped.
        getAllProductCodes().firstNotNullOfOrNull { it.productCodesPerType.second.productCodeSku.meta?.freeTrial?.formatPeriod() }
    } else {
        getAllProductCodes().firstNotNullOfOrNull {
            // Matches the subscribed plan's code against either entry; with no match anywhere, the
            // elvis below yields an empty string.
            val planCode = currentSubscription.plan.productCode
            val termA = it.productCodesPerType.first
            val termB = it.productCodesPerType.second
            if (termA.code == planCode)
                termA.productCodeSku.meta?.freeTrial?.formatPeriod()
            else if (termB.code == planCode)
                termB.productCodeSku.meta?.freeTrial?.formatPeriod()
            else
                null
        }
    } ?: ""

    /**
     * Standalone set first, then the duration sets in list order; when both are null the result is
     * an empty list.
     */
    fun getAllProductCodes() = listOfNotNull(membershipProductCodes) + (membershipProductCodesWithDuration?.map { it.productCodes } ?: listOf())

    fun getSkuPairs() = getAllProductCodes().flatMap {
        // Within each pair, the second entry's SKU comes before the first's.
        listOf(it.productCodesPerType.second.productCodeSku.sku, it.productCodesPerType.first.productCodeSku.sku)
    }

    // The last matching entry wins
    fun getSkuByProductCode(productCode: String) = requireNotNull(getAllProductCodes().map { it.productCodesPerType }.mapNotNull {
        when (productCode) {
            // If both entries in a pair carry the code, the first entry is chosen.
            it.first.code -> it.first.productCodeSku.sku
            it.second.code -> it.second.productCodeSku.sku
            else -> null
        }
    }.lastOrNull())

    // The last matching entry wins
    fun getTitleBySku(sku: String) = requireNotNull(getAllProductCodes().map { it.productCodesPerType }.mapNotNull {
        when (sku) {
            it.first.productCodeSku.sku -> it.first.code
            it.second.productCodeSku.sku -> it.second.code
            else -> null
        }
    }.lastOrNull())
}
