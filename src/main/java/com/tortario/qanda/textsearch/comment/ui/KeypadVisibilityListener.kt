/*
 * Tracks whether the soft keyboard is open by comparing the window's visible frame with the root
 * view's height, and stores the result on the activity.
 */
package com.tortario.qanda.textsearch.comment.ui

import android.graphics.Rect
import android.view.ViewTreeObserver
import logging.Logger

class KeypadVisibilityListener(private val activity: ContentsCommentActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rect = Rect()

        activity.binding.rootLayout.getWindowVisibleDisplayFrame(rect)
        val screenHeight = activity.binding.rootLayout.rootView.height
        // For example, a 2000 px screen whose visible frame ends at 1200 gives 800, above the 300
        // threshold, so the keypad counts as open.
        val keypadHeight = screenHeight - rect.bottom
        Logger.debug("keypadHeight = $keypadHeight , screenHeight = $screenHeight")

        // The keypad counts as open when it covers more than 15% of the screen.
        val isKeypadVisible = keypadHeight > screenHeight * 0.15

        // Layout is requested only on a change, because this callback runs after every layout.
        if (activity.isKeypadShown != isKeypadVisible) {
            activity.isKeypadShown = isKeypadVisible
            activity.binding.contentLayout.requestLayout()
        }
    }
}
