/*
 * Opens the purchase flow that matches the premium mode: the paywall through the fragment's
 * launcher for PREMIUM, or the ad-free sheet for AD_FREE; any other mode does nothing.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.premium.ad.QandaAdFreeAdsBottomSheetFragment
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.payment.PremiumManager

/**
 * 구독 모드에 따라 결제 화면 또는 광고 제거 구매 시트를 띄우고, 구매 완료 시 화면을 닫음
 */
internal class PremiumPurchaseTask(
    private val fragment: SearchLoadingVideoFragment
) : Runnable {
    override fun run() {
        // Only the ad-free sheet receives this listener; it dismisses the fragment first, then
        // calls onPurchaseSuccess if one is set.
        val onPurchasedListener: () -> Unit = {
            fragment.dismiss()
            fragment.onPurchaseSuccess?.invoke()
        }
        when (fragment.videoViewModel.premiumManager.mode) {
            PremiumManager.Mode.PREMIUM -> {
                fragment.premiumPurchaseLauncher.launch(PremiumPurchaseNavigation.Premium.Paywall())
            }

            PremiumManager.Mode.AD_FREE -> {
                QandaAdFreeAdsBottomSheetFragment.newInstance(fromLoading = true).apply {
                    this.onPurchasedListener = onPurchasedListener
                }.showDialog(fragment.parentFragmentManager)
            }

            else -> {}
        }
    }
}
