/*
 * Passes one ValueAnimator's events to AnimationManager's change listener. Each frame's Float
 * becomes x on a horizontal manager or y otherwise, and the other axis keeps the current view
 * position.
 */
package com.tortario.qanda.schoolexam.pdf.document

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

class AnimationAdapter(val manager: AnimationManager) : AnimatorListenerAdapter(), ValueAnimator.AnimatorUpdateListener {
    /**
     * Android calls onAnimationEnd after onAnimationCancel, so a cancelled run reports
     * onAnimationFinished twice.
     */
    override fun onAnimationCancel(animation: Animator) {
        manager.changeListener.onAnimationFinished()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        manager.changeListener.onPositionChanged(
            if (manager.isHorizontal) animation.animatedValue as Float else manager.viewInfo.getCurrentX(),
            if (manager.isHorizontal) manager.viewInfo.getCurrentY() else animation.animatedValue as Float
        )
    }

    override fun onAnimationEnd(animation: Animator) {
        manager.changeListener.onAnimationFinished()
    }
}
