/*
 * Makes a view visible as its animation starts, so it is seen from the first frame.
 */
package com.tortario.qanda.advertisement.search.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class SlideUpListener(
    private val view: View
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
