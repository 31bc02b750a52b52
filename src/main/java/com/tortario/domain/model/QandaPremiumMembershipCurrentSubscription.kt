/*
 * Pairs the subscribed plan with a trial-period flag, read by Gson from snake_case JSON.
 */
package com.tortario.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QandaPremiumMembershipCurrentSubscription(
    @SerializedName("plan")
    val plan: QandaPremiumMembershipSubscriptionPlan,
    @SerializedName("is_trial_period")
    val isTrialPeriod: Boolean,
) : Serializable
