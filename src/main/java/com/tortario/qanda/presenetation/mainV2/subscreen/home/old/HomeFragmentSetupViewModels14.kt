/*
 * Shows the tutorial warning tooltip for 2000 ms with a haptic tap and a slide transition on the
 * overlay, darkening the navigation bar until the tooltip is hidden again.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import kotlinx.coroutines.delay

internal suspend fun MainActivityV2.showTutorialWarningTooltip(slideupTransition: Transition) {
    binding.tvTutorialWarningTooltip.performHapticFeedback(
        HapticFeedbackConstants.KEYBOARD_TAP,
    )
    // Starting the delayed transition before the visibility change lets the overlay animate the
    // tooltip in rather than showing it abruptly.
    TransitionManager.beginDelayedTransition(
        binding.overlay,
        slideupTransition,
    )
    binding.tvTutorialWarningTooltip.visibility = View.VISIBLE
    setNavigationBarLight(false)
    // The tooltip is hidden after this 2000 ms wait, also if the wait is cancelled.
    try {
        delay(2000)
    } finally {
        TransitionManager.beginDelayedTransition(
            binding.overlay,
            slideupTransition,
        )
        binding.tvTutorialWarningTooltip.visibility = View.GONE
        setNavigationBarLight(true)
    }
}
