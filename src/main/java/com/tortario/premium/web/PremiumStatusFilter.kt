/*
 * Decides whether a premium status change is passed on, calling downstream.k only when the
 * navigation origin would change or the web view has no page yet.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import r5.p_2

internal class PremiumStatusFilter(
    private val downstream: p_2<PremiumStatus>,
    private val activity: PremiumWebActivity,
): (PremiumStatus) -> Unit {

    override fun invoke(status: PremiumStatus) {
        val navigation = activity.navigation
        val from = navigation?.from
        // A Using status switches to the payment-history page under the web settings base URL;
        // other statuses keep the current navigation.
        val currentNavigation = when (status) {
            is PremiumStatus.Using -> PremiumPurchaseNavigation.Premium.PaymentHistory(
                "${activity.webSettings().baseUrl()}premium/manage?is_root=true",
            )
            else -> navigation
        }
        // When both origins are null they compare equal, so only a missing or empty URL forces the
        // refresh.
        val refresh = from != currentNavigation?.from || activity.binding.webView.url.isNullOrEmpty()
        if (refresh) {
            downstream.k(status)
        }
    }
}
