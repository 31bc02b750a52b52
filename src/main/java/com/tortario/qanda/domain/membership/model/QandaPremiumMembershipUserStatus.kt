/*
 * Holds a user's premium membership status, read from JSON with snake_case keys through
 * kotlinx.serialization and also java.io.Serializable. The two computed properties build on each
 * other: allProductCodes merges the single product-code set with the per-duration sets, and
 * freeTrialText searches that merged list for the first formatted free-trial period.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class QandaPremiumMembershipUserStatus(
    @SerialName("free_quota_remains")
    val freeQuotaRemains: Long,
    @SerialName("current_subscription")
    val currentSubscription: QandaPremiumMembershipCurrentSubscription? = null,
    @SerialName("free_trial_possible")
    val freeTrialPossible: Boolean,
    @SerialName("is_qanda_premium_visible")
    val isQandaPremiumVisible: Boolean,
    @SerialName("membership_product_codes_with_duration")
    val membershipProductCodesWithDuration: List<QandaPremiumMembershipProductCodesWithMonth>? = null,
    @SerialName("membership_product_codes")
    val membershipProductCodes: QandaPremiumMembershipProductCodes? = null,
    @SerialName("srw_features")
    val srwFeatures: List<String>? = null,
) : java.io.Serializable {

    val freeTrialText: String
        get() = if (this.currentSubscription == null) {
            // With no current subscription, only the base product is checked. For example, if the
            // list is [A with no meta, B with a trial], B's text is returned. If nothing matches,
            // the result is "".
            allProductCodes.firstNotNullOfOrNull {
                it.perType.base.product.meta?.freeTrial?.formatPeriod()
            }.orEmpty()
        } else {
            allProductCodes.firstNotNullOfOrNull {
                val planCategory = this.currentSubscription.plan.level2Category
                // plusRagEssay is checked before base, so when both match the plan's
                // level2Category, the plusRagEssay trial is used.
                if (it.perType.plusRagEssay.level2Category == planCategory) {
                    it.perType.plusRagEssay.product.meta?.freeTrial?.formatPeriod()
                } else if (it.perType.base.level2Category == planCategory) {
                    it.perType.base.product.meta?.freeTrial?.formatPeriod()
                } else {
                    null
                }
            }.orEmpty()
        }

    /**
     * The single set comes first, then the per-duration sets in list order. If both are null, the
     * list is empty and freeTrialText is "".
     */
    val allProductCodes: List<QandaPremiumMembershipProductCodes>
        get() = listOfNotNull(membershipProductCodes) +
                (membershipProductCodesWithDuration?.map { it.membershipProductCode } ?: emptyList())
}
