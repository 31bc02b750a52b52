/*
 * Activity result contract that turns a PremiumPurchaseNavigation into an intent from the app's
 * premium navigator and hands back the raw result code. Paywall, PaywallWithFromContentId and
 * PaymentHistory each get their own intent, and every other Premium destination gets the generic
 * purchase intent. For AdFree, only Membership is supported.
 */
package com.tortario.premium

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation

class PremiumPurchaseResultContract : ActivityResultContract<PremiumPurchaseNavigation, Int?>() {

    override fun createIntent(context: Context, input: PremiumPurchaseNavigation): Intent {
        // With no else branch, this when compiles only because Premium and AdFree cover every
        // PremiumPurchaseNavigation.
        return when (input) {
            is PremiumPurchaseNavigation.Premium -> {
                when (input) {
                    is PremiumPurchaseNavigation.Premium.Paywall -> AppNavigatorProvider.premiumNavigator.createPremiumIntent(context, input.from)
                    is PremiumPurchaseNavigation.Premium.PaywallWithFromContentId -> AppNavigatorProvider.premiumNavigator.createPremiumIntentForId(input.contentId, context)
                    is PremiumPurchaseNavigation.Premium.PaymentHistory -> AppNavigatorProvider.premiumNavigator.createPaymentHistoryIntent(context, input)
                    else -> AppNavigatorProvider.premiumNavigator.createPremiumPurchaseIntent(context, input)
                }
            }

            is PremiumPurchaseNavigation.AdFree -> {
                // AdFree types other than Membership throw IllegalStateException from error when
                // launched.
                when (input) {
                    is PremiumPurchaseNavigation.AdFree.Membership -> AppNavigatorProvider.premiumNavigator.createAdFreeIntent(context, input.entryPoint)
                    else -> error("Unexpected AdFree navigation : $input")
                }
            }
        }
    }

    /**
     * The returned intent is ignored, and although the contract is typed Int?, this override never
     * returns null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
