package com.tortario.reviewnote.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * Only the end callback acts: it removes this listener, keeps the stamp visible and runs onEnd,
 * which is used to colour the matching dot.
 */
class PlayCountAnimationListener(val view: LottieAnimationView,
                                  private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.removeAnimatorListener(this)
        view.visibility = View.VISIBLE
        onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
