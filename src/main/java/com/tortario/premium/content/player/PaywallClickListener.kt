/*
 * Opens the premium paywall when clicked and ignores clicks within 2 seconds of the last accepted
 * one. Before launching, it logs a call-to-action event tagged trial or regular and records the
 * home content cards entry point.
 */
package com.tortario.premium.content.player

import android.view.View
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import kotlin.jvm.internal.Ref

class PaywallClickListener(
    private val lastClickTime: Ref.LongRef,
    private val activity: PremiumContentPlayerActivity
) : View.OnClickListener {
    private val interval: Long = 2000
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // lastClickTime is shared through a Ref and updated only on accepted clicks. E.g. with the
        // last accept at 10 000 ms, a click at 11 500 is ignored and one at 12 000 goes through.
        if (currentTime - lastClickTime.element >= interval) {
            // The type is "trial" only when the current status is FreeTrialAvailable.
            val isFreeTrial =
                activity.premiumManager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable
            activity.premiumContentFirebaseLogger.logPremiumEvent(
                "content_paywall_cta_click",
                activity.contentId,
                activity.viewModel.getMembershipContent(),
                type = if (isFreeTrial) "trial" else "regular",
            )
            // Set before the launch call, so it is already recorded when the purchase screen
            // starts.
            activity.premiumFirebaseLogger.setEnteredFrom(PremiumFirebaseLogger.EnteredFrom.HOME_CONTENT_CARDS)
            activity.purchaseResultLauncher.launch(
                PremiumPurchaseNavigation.Premium.PaywallWithFromContentId(
                    activity.contentId
                )
            )
            lastClickTime.element = currentTime
        } else {
            // 더블 클릭 시 일부러 무시한다
        }
    }
}
