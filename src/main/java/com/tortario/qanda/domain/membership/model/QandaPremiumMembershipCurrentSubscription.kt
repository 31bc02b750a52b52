/*
 * Describes the current premium subscription decoded from JSON: optional billing info, a required
 * plan, and a trial flag.
 */
package com.tortario.qanda.domain.membership.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * Also implements java.io.Serializable, so it works with Java serialization as well.
 */
@KSerializable
data class QandaPremiumMembershipCurrentSubscription(
    @SerialName("billing_info")
    val billingInfo: BillingInfo?,
    @SerialName("plan")
    val plan: QandaPremiumMembershipSubscriptionPlan,
    @SerialName("is_trial_period")
    val isTrialPeriod: Boolean
) : Serializable
