/*
 * Sets the view's background color from each animator frame; the animator must yield Int values,
 * or the cast fails.
 */
package com.tortario.qanda.community.ui.adapter

import android.animation.ValueAnimator
import android.view.View

class ViewBackgroundAnimatorListener(
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        this.view.setBackgroundColor(animation.animatedValue as Int)
    }
}
