/*
 * Refreshes premium status through the activity's premium manager each time it is invoked.
 */
package com.tortario.premium.web

class PremiumStatusActivityPremiumObserver(private val activity: PremiumStatusActivity) {
    suspend operator fun invoke(isPremium: Boolean) {
        activity.premiumManager.updatePremiumStatus()
    }
}
