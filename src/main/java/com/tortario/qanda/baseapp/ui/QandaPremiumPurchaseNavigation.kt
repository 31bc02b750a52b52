/*
 * Serializable set of premium purchase destinations, each with a source string and a flag for
 * whether a close control is shown.
 */
package com.tortario.qanda.baseapp.ui

import java.io.Serializable

sealed class QandaPremiumPurchaseNavigation(
    val source: String,
    val showClose: Boolean = true
) : Serializable {

    /**
     * Both paywall variants always use an empty source.
     */
    class Paywall : QandaPremiumPurchaseNavigation("")

    class PaywallWithFromContentId(
        val fromContentId: Long
    ) : QandaPremiumPurchaseNavigation("")

    /**
     * A null source becomes an empty string, so source is never null.
     */
    class Parents(
        source: String?
    ) : QandaPremiumPurchaseNavigation(source = source ?: "")

    class Manage(
        source: String?
    ) : QandaPremiumPurchaseNavigation(source = source ?: "")

    class Landing(
        source: String?,
        val fromOnboarding: Boolean
    ) : QandaPremiumPurchaseNavigation(source = source ?: "")

    class Cancel(
        source: String?
    ) : QandaPremiumPurchaseNavigation(source = source ?: "")

    /**
     * This is the only destination that turns showClose off.
     */
    class PaymentHistory(
        source: String?
    ) : QandaPremiumPurchaseNavigation(source = source ?: "", showClose = false)
}
