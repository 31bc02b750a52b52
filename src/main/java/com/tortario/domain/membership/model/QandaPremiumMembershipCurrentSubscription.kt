/*
 * Holds the user's active subscription, mapped by Gson from snake_case JSON keys.
 */
package com.tortario.domain.membership.model

import billing.QandaPremiumMembershipBillingInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * billingInfo is nullable, so callers must handle a subscription that has no billing details.
 */
data class QandaPremiumMembershipCurrentSubscription(
    @SerializedName("billing_info") val billingInfo: QandaPremiumMembershipBillingInfo?,
    @SerializedName("plan") val plan: QandaPremiumMembershipSubscriptionPlan,
    @SerializedName("is_trial_period") val isTrialPeriod: Boolean
) : Serializable
