/*
 * Click handler for a paywall banner's close control: it logs a click event carrying the current
 * video's solution type, hides the banner, and then asks the view model to show the question image
 * tooltip.
 */
package com.tortario.videoexplanation.presentation

import android.view.View

import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.videoexplanation.databinding.ViewVideoExplanationPlayerPaywallBinding

class PaywallBannerCloseListener(
    private val activity: VideoExplanationPlayerActivity,
    private val paywallBinding: ViewVideoExplanationPlayerPaywallBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        PremiumFirebaseLogger.logEventWithDetails(
            activity.premiumFirebaseLogger,
            "player_banner_x_click",
            solutionType = activity.webViewExplanationVideo?.solutionType,
        )

        // GONE rather than INVISIBLE, so the banner no longer takes up layout space.
        paywallBinding.root.visibility = View.GONE
        activity.viewModel.setQuestionImageTooltipVisibility(true)
    }
}
