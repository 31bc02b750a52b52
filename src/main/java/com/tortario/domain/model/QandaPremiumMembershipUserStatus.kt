/*
 * Carries a user's premium membership status from JSON and derives a plan label, a SKU list and
 * lookups between SKUs and product codes. Each derivation goes through allProductCodes, which
 * joins the optional default product codes with the codes of each duration entry. Each product
 * code exposes a two-part perType, and both parts carry a product code and a SKU. currentPlanName
 * searches that joined list for a free-trial label, and the two lookup functions throw when
 * nothing matches.
 */
package com.tortario.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QandaPremiumMembershipUserStatus(
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("free_quota_remains")
    val freeQuotaRemains: Long,
    @SerializedName("current_subscription")
    val currentSubscription: QandaPremiumMembershipCurrentSubscription?,
    @SerializedName("free_trial_possible")
    val freeTrialPossible: Boolean,
    @SerializedName("is_qanda_premium_visible")
    val isQandaPremiumVisible: Boolean,
    @SerializedName("duration_experiment")
    val durationExperiment: String,
    @SerializedName("membership_product_codes_with_duration")
    val membershipProductCodesWithDuration: List<QandaPremiumMembershipProductCodesWithMonth>?,
    @SerializedName("membership_product_codes")
    val membershipProductCodes: QandaPremiumMembershipProductCodes?,
    @SerializedName("srw_features")
    val srwFeatures: List<String>?,
) : Serializable {

    val currentPlanName: String
        get() {
            // Without a subscription, the label comes from the second product of the first product
            // code whose second product has a trial label, or is empty when none does.
            if (currentSubscription == null) {
                // 가입하지 않은 사용자
                return allProductCodes.firstNotNullOfOrNull { it.perType.second.sku.meta?.freeTrial?.periodLabel } ?: ""
            }

            // 가입한 사용자
            val planCode = currentSubscription.plan.planCode
            // The plan code is checked against the first product, then the second, for each
            // product code in turn. A match with no trial label returns null, so the search goes
            // on to the next product code.
            return allProductCodes.firstNotNullOfOrNull { productCode ->
                val (product1, product2) = productCode.perType
                when {
                    product1.productCode == planCode -> product1.sku.meta?.freeTrial?.periodLabel
                    product2.productCode == planCode -> product2.sku.meta?.freeTrial?.periodLabel
                    else -> null
                }
            } ?: ""
        }

    val allProductCodes: List<QandaPremiumMembershipProductCodes>
        get() {
            // A null default gives an empty list. Defaults come first, so the lastOrNull lookups
            // below prefer duration entries when codes repeat.
            val defaults = listOfNotNull(membershipProductCodes)
            val extras = (membershipProductCodesWithDuration ?: emptyList()).map { it.productCodes }
            return defaults + extras
        }

    val allSkus: List<String>
        get() = allProductCodes.map {
            // Each product code adds its second SKU and then its first, so two product codes give
            // four SKUs, with duplicates kept.
            listOf(it.perType.second.sku.sku, it.perType.first.sku.sku)
        }.flatten()

    // The last matching product code wins
    fun getProductCodeForSku(sku: String): String {
        // Within one product code, the first product is checked before the second. requireNotNull
        // throws IllegalArgumentException when no product code holds the SKU.
        return requireNotNull(allProductCodes.mapNotNull {
            val perType = it.perType
            when (sku) {
                perType.first.sku.sku -> perType.first.productCode
                perType.second.sku.sku -> perType.second.productCode
                else -> null
            }
        }.lastOrNull())
    }

    // The last matching sku wins
    fun getSkuForProductCode(productCode: String): String {
        // This is the mirror of the SKU lookup and throws in the same way when no product code
        // matches.
        return requireNotNull(allProductCodes.mapNotNull {
            val perType = it.perType
            when (productCode) {
                perType.first.productCode -> perType.first.sku.sku
                perType.second.productCode -> perType.second.sku.sku
                else -> null
            }
        }.lastOrNull())
    }
}
