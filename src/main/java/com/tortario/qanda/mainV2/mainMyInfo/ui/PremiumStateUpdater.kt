/*
 * Forwards the premium flag to the fragment's premium adapter, and does nothing when the fragment
 * is not added.
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui

class PremiumStateUpdater(private val fragment: MainMyInfoFragment) :
    suspend (Boolean) -> Unit {

    override suspend operator fun invoke(isPremium: Boolean) {
        if (!fragment.isAdded) return
        fragment.premiumAdapter?.setPremiumVisible(isPremium)
    }
}
