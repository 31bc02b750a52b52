/*
 * Maps a premium navigation target to an intent built by the premium navigator and hands the raw
 * result code back to the caller. Paywall, paywall with a content id and payment history each use
 * their own intent builder. Every other target goes to a generic navigation intent that receives
 * the whole input.
 */
package com.tortario.premium

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.QandaPremiumPurchaseNavigation

class QandaPremiumPurchaseResultContract : ActivityResultContract<QandaPremiumPurchaseNavigation, Int>() {
    override fun createIntent(context: Context, input: QandaPremiumPurchaseNavigation): Intent {
        return when (input) {
            is QandaPremiumPurchaseNavigation.Paywall -> {
                AppNavigatorProvider.premiumNavigator().paywallIntent(context)
            }

            is QandaPremiumPurchaseNavigation.PaywallWithFromContentId -> {
                AppNavigatorProvider.premiumNavigator().paywallWithContentIdIntent(context, input.fromContentId)
            }

            is QandaPremiumPurchaseNavigation.PaymentHistory -> {
                AppNavigatorProvider.premiumNavigator().paymentHistoryIntent(context, input)
            }

            else -> {
                AppNavigatorProvider.premiumNavigator().navigationIntent(context, input)
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        // The result intent's data is ignored; callers only see codes such as RESULT_OK.
        return resultCode
    }

    companion object
}
