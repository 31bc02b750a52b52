/*
 * Shows the tutorial warning tooltip with a keyboard-tap haptic and an animated transition, blocks
 * touch on the activity for two seconds, then animates the tooltip away and restores touch.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import kotlinx.coroutines.delay

suspend fun showTutorialWarning(
    activity: MainActivityV2,
    transition: Transition,
) {
    activity.binding.tvTutorialWarningTooltip.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    TransitionManager.beginDelayedTransition(activity.binding.container, transition)
    activity.binding.tvTutorialWarningTooltip.visibility = View.VISIBLE

    activity.setTouchEnabled(false)
    // The finally block hides the tooltip and re-enables touch even if the coroutine is cancelled
    // during the delay, so cancellation cannot leave touch disabled here.
    try {
        delay(2000L)
    } finally {
        TransitionManager.beginDelayedTransition(activity.binding.container, transition)
        activity.binding.tvTutorialWarningTooltip.visibility = View.GONE
        activity.setTouchEnabled(true)
    }
}
