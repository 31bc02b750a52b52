/*
 * Makes the given layout visible when the animation it listens to starts; the adapter's other
 * callbacks do nothing.
 */
package com.tortario.qanda.advertisement.search.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout

class ButtonBarShowListener(private val layout: LinearLayout) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        layout.visibility = View.VISIBLE
    }
}
