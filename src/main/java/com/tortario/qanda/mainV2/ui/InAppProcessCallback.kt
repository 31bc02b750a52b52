/*
 * Refreshes the activity's premium status on each invocation, ignoring the Unit argument.
 */
package com.tortario.qanda.mainV2.ui

class InAppProcessCallback(private val activity: MainActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.premiumManager.refreshPremiumStatus()
    }
}
