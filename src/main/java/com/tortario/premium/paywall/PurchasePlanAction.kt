/*
 * Starts the billing flow for the given product codes and handles its outcomes through one
 * listener. When the billing client is missing, a one-button dialog names Google Play; errors show
 * an error message. Success logs a bottom-sheet view event whose name depends on isPremium.
 * Dismissal runs onComplete, and the retry decision also depends on isPremium.
 */
package com.tortario.premium.paywall

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.util.payment.QandaPremiumLaunchBillingFlowListener
import com.tortario.qanda.core.app.showError
import com.tortario.qanda.domain.membership.model.QandaPremiumMembershipProductCodes

private class PurchasePlanAction(
    private val activity: QandaPremiumPaywallActivity,
    private val codes: QandaPremiumMembershipProductCodes,
    private val isPremium: Boolean,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        activity.premiumManager.launchBillingFlow(
            activity, codes, listener = object : QandaPremiumLaunchBillingFlowListener {
                // run yields the block's last value, so the trailing Unit makes this override
                // return Unit and not the result of show().
                override fun onBillingClientNotAvailable() = SingleCtaButtonDialog(activity).run {
                    setTitle(2131952954)
                    setMessage(activity.getString(2131952955, "Google Play"))
                    setOnButtonClickListener { dismiss() }
                    show()
                    Unit
                }

                // Premium users log the premium-page event name; everyone else logs the
                // landing-page name.
                override fun onSuccess() {
                    activity.firebaseLogger.logEventWithExtras(
                        if (isPremium) "premium_page_pay_bottom_sheet_view"
                        else "pay_landing_pay_bottom_sheet_view", null
                    )
                }

                override fun onError(throwable: Throwable) {
                    activity.showError(2131952114)
                }

                // onComplete runs only on dismissal, not directly after success or error.
                override fun onDismissed() = onComplete()

                // Premium users retry only while an upgrade is possible; other users retry only
                // while they have no purchase.
                override fun shouldRetry() = if (isPremium) activity.premiumManager.isUpgradable()
                else !activity.premiumManager.hasPurchase()
            }
        )
    }
}
