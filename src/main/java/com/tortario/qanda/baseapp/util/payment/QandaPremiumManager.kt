package com.tortario.qanda.baseapp.util.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The premium state as the my page reads it: PremiumManager's status (the server's membership
 * status checked against the store's purchases) told as a QandaPremiumStatus. Nothing is granted
 * here: without a verified subscription the status is NotUsing, and while billing is not ready no
 * status is published at all.
 */
@Singleton
class QandaPremiumManager @Inject constructor(
    private val premiumManager: PremiumManager,
) {
    companion object {
        const val tag = "QandaPremiumManager"
    }

    val statusLiveDataView: LiveData<QandaPremiumStatus> =
        premiumManager.premiumStatus.map { it.toQandaPremiumStatus() }

    /**
     * Asks the server and the store again; statusLiveDataView gets the answer.
     */
    fun updateStatus() = premiumManager.updatePremiumStatus()

    private fun PremiumStatus.toQandaPremiumStatus(): QandaPremiumStatus = when (this) {
        PremiumStatus.Loading -> QandaPremiumStatus.Loading
        PremiumStatus.Using.Paid -> QandaPremiumStatus.Using.Paid
        PremiumStatus.Using.FreeTrial -> QandaPremiumStatus.Using.FreeTrial
        PremiumStatus.NotUsing.FreeTrialAvailable -> QandaPremiumStatus.NotUsing.FreeTrialAvailable
        PremiumStatus.NotUsing.FreeTrialExpired -> QandaPremiumStatus.NotUsing.FreeTrialExpired
        is PremiumStatus.Failed -> QandaPremiumStatus.Failed(throwable)
    }
}
