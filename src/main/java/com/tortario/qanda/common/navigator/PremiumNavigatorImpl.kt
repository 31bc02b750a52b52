/*
 * Implements PremiumNavigator by sending each premium entry to the activity that shows it.
 * Purchase flows and content-based paywalls go through PremiumWebActivity, payment history goes
 * through PremiumStatusActivity, and the plain paywall and the ad-free screen get explicit intents
 * with a single string extra. The class holds no state, so each call builds a new intent or
 * contract.
 */
package com.tortario.qanda.common.navigator

import android.content.Context
import android.content.Intent
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.premium.paywall.AdFreeMemberhsipActivity
import com.tortario.premium.paywall.PremiumPaywallActivity
import com.tortario.premium.web.PremiumStatusActivity
import com.tortario.premium.web.PremiumWebActivity
import com.tortario.qanda.baseapp.navigator.PremiumNavigator
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation

class PremiumNavigatorImpl : PremiumNavigator {

    override fun createPurchaseResultContract(): PremiumPurchaseResultContract = PremiumPurchaseResultContract()

    override fun createPremiumPurchaseIntent(context: Context, navigation: PremiumPurchaseNavigation): Intent =
        PremiumWebActivity.createIntent(context, navigation, true)

    /**
     * Builds the navigation value from the content id and opens PremiumWebActivity with the same
     * true flag that createPremiumPurchaseIntent passes.
     */
    override fun createPremiumIntentForId(id: Long, host: Context): Intent =
        PremiumWebActivity.createIntent(
            host,
            PremiumPurchaseNavigation.Premium.PaywallWithFromContentId(id),
            true
        )

    override fun createPremiumIntent(context: Context, source: String): Intent {
        return Intent(context, PremiumPaywallActivity::class.java).apply {
            putExtra("from", source)
        }
    }

    override fun createPaymentHistoryIntent(
        host: Context,
        navigation: PremiumPurchaseNavigation.Premium.PaymentHistory
    ): Intent = PremiumStatusActivity.createIntent(host, navigation)

    override fun createAdFreeIntent(
        host: Context,
        entryPoint: PremiumPurchaseNavigation.AdFree.EntryPoint
    ): Intent {
        return Intent(host, AdFreeMemberhsipActivity::class.java).apply {
            // Only the entry point's key string goes into the intent, not the entry point object.
            putExtra("entry_point", entryPoint.key)
        }
    }
}
