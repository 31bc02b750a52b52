/*
 * Declares a suspending fetch of feature data and a synchronous check of whether a given
 * SubscriptionDetails.Feature is enabled.
 */
package com.tortario.qanda.domain.membership.repository

import com.tortario.qanda.domain.membership.model.SubscriptionDetails

interface MembershipFeatureRepository {
    suspend fun fetchFeatures()

    fun isFeatureEnabled(feature: SubscriptionDetails.Feature): Boolean
}
