/*
 * Stops the running memoji scroll job, if any, then starts the false-flag header animation.
 */
package com.tortario.premium.paywall

private class SetupUserListResetAction(private val activity: QandaPremiumPaywallActivity) : () -> Unit {
    override fun invoke() {
        activity.memojiScrollJob?.cancel()
        // Clearing the field stops later code from cancelling the same job again.
        activity.memojiScrollJob = null
        activity.createHeaderAnimator(false).start()
    }
}
