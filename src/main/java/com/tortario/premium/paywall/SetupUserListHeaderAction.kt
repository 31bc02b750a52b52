/*
 * Starts a new header animator with its flag set to false.
 */
package com.tortario.premium.paywall

private class SetupUserListHeaderAction(private val activity: QandaPremiumPaywallActivity) : () -> Unit {
    override fun invoke() {
        activity.createHeaderAnimator(false).start()
    }
}
