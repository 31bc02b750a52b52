/*
 * Turns a PremiumUserStatus and a separately supplied expiry flag into the app's PremiumStatus,
 * then logs the result.
 */
package com.tortario.qanda.baseapp.util.payment

import com.tortario.qanda.domain.membership.model.PremiumUserStatus

import timber.log.Timber

fun PremiumUserStatus.toPremiumStatus(isExpired: Boolean): PremiumStatus {
    // The local copies let the when branches smart-cast subscription to non-null.
    val subscription = subscription
    val hasFreeTrial = hasFreeTrial

    val status = when {
        subscription != null -> {
            val subscriptionType = subscription.plan.type
            // Repurchase is offered only while a free trial is available and not expired.
            val canRepurchase = hasFreeTrial && !isExpired
            val isFreeTrial = subscription.isFreeTrial
            if (isFreeTrial) {
                PremiumStatus.Using.FreeTrial(
                    subscriptionType,
                    canRepurchase
                )
            } else {
                PremiumStatus.Using.Paid(
                    subscriptionType,
                    canRepurchase
                )
            }
        }

        // isExpired is checked before hasFreeTrial, so expired with a trial still available gives
        // FreeTrialExpired, and so does not expired with no trial.
        isExpired -> PremiumStatus.NotUsing.FreeTrialExpired
        hasFreeTrial -> PremiumStatus.NotUsing.FreeTrialAvailable
        else -> PremiumStatus.NotUsing.FreeTrialExpired
    }
    // Timber's tag applies only to the next log call, the one below.
    Timber.tag("QandaPremiumManager")
    Timber.d("PremiumStatus : $status")
    return status
}
