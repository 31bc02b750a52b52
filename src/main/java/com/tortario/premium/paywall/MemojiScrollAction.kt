/*
 * Handles the memoji list reaching an index by logging a view event, playing the header animation
 * and binding that index's bubble.
 */
package com.tortario.premium.paywall

private class MemojiScrollAction(private val activity: QandaPremiumPaywallActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        with(activity) {
            // The logged position is 1-based, so index 0 is sent as 1.
            firebaseLogger.logPremiumEvent("new_pay_header_memoji_view", "memoji_scroll" to (index + 1))
            createHeaderAnimator(true).start()
            bindBubble(bubbles[index])
        }
    }
}
