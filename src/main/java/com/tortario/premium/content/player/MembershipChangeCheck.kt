/*
 * Reloads the content when the stored isPremium differs from premiumManager, hiding the paywall
 * first.
 */
package com.tortario.premium.content.player

import androidx.core.view.isGone

fun PremiumContentPlayerActivity.checkMembershipChange() {
    if (isPremium != premiumManager.isPremiumUsing) {
        binding.containerPaywallBanner.isGone = true

        viewModel.loadVideoContent(contentId)
    }
}
