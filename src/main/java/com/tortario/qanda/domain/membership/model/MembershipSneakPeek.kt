/*
 * Plain pair of a forced-paywall flag and a delay in seconds.
 */
package com.tortario.qanda.domain.membership.model

data class MembershipSneakPeek(
    val forcedPaywall: Boolean,
    val showPaywallAfterSeconds: Float
) {
}
