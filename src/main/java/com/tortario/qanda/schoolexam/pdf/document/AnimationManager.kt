/*
 * Holds the axis flag, view state and document data that AnimationAdapter reads, together with one
 * ValueAnimator whose updates and end and cancel events all reach the AnimationChangeListener. No
 * values are set here, so start and end values must be set before the animator starts.
 */
package com.tortario.qanda.schoolexam.pdf.document

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import com.tortario.qanda.qnote.model.DocumentInfo

class AnimationManager(
        val isHorizontal: Boolean,
        val viewInfo: ViewInfoProvider,
        val documentInfo: DocumentInfo,
        val changeListener: AnimationChangeListener
) {

    enum class SnapEdge {
        START, CENTER, END, NONE
    }

    /**
     * The adapter casts animatedValue to Float, so the animator must be given float values.
     */
    var animator: ValueAnimator = ValueAnimator().apply {
        // One adapter receives both the value updates and the end/cancel events
        val adapter = AnimationAdapter(this@AnimationManager)
        interpolator = DecelerateInterpolator()
        addUpdateListener(adapter)
        addListener(adapter)
        duration = 300
    }

    interface AnimationChangeListener {
        fun onAnimationFinished()
        fun onPositionChanged(x: Float, y: Float)
    }

}
