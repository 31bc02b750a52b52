/*
 * Hides a bottom ConstraintLayout as content scrolls and calls onSlideDown after each hide, but
 * never shows it again.
 */
package com.tortario.qanda.presenetation.mainV2.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

class MainHomeTuto2ScrollBehavior(context: Context, attrs: AttributeSet?) :
    HideBottomViewOnScrollBehavior<ConstraintLayout>(context, attrs) {
    /**
     * Runs right after super.slideDown on every hide; it does nothing unless replaced.
     */
    var onSlideDown = {}

    override fun slideDown(child: ConstraintLayout) {
        super.slideDown(child)
        onSlideDown()
    }

    // Once slid down, the view stays hidden.
    override fun slideUp(child: ConstraintLayout) {
    }
}
