/*
 * Slides a view in and out of its place along the vertical axis, with the view anchored either to
 * the top or the bottom edge. The distance it travels is worked out once, in hiddenOffset, from
 * the view's layout params. show and hide each store a one-shot callback and then call
 * animateVisibility, which maps the request to a target translation. animateTranslation then
 * replaces any running animation with a new one. The callback runs when that animation ends, or at
 * once if the view is already in place and idle.
 */
package com.tortario.timer.presentation.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import com.google.android.material.animation.AnimationUtils

class ScrollLayoutAnimator(
    private val view: ViewGroup,
    private val anchoredToTop: Boolean
) {
    /**
     * The animation in flight, or null once it has ended; animateVisibility reads null as "idle"
     * before it runs a pending callback.
     */
    private var bottomViewAnimator: ViewPropertyAnimator? = null
    private var visible = true /* 기본으로 보여지는걸로 초기화합니다. */
    /**
     * Uses the layoutParams height, so it is a pixel distance only when the layout gives a fixed
     * height; e.g. height 56, margin 8, padding 4 moves the view by 68.
     */
    private var hiddenOffset = view.let {
        val height = it.layoutParams.height.toFloat()
        val margin = when {
            anchoredToTop -> (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin
            else -> (it.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        }
        val padding = when {
            anchoredToTop -> it.paddingTop
            else -> it.paddingBottom
        }

        height + margin + padding
    }

    /**
     * Set by show or hide, run once when the next animation ends, then replaced by a no-op so it
     * never fires twice.
     */
    private var animationEndCallback: () -> Unit = { }

    /**
     * Zero duration snaps the view to its start position: 0 when anchored to the top, hiddenOffset
     * when anchored to the bottom.
     */
    init {
        animateTranslation(
            toY = if (anchoredToTop) 0f else hiddenOffset,
            duration = 0,
            interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
        )
    }

    private fun animateTranslation(
        toY: Float,
        duration: Long,
        interpolator: TimeInterpolator
    ) {
        // The listener is detached before cancel so the cancelled animation's end event can't
        // clear the new animator or fire the stored callback early.
        bottomViewAnimator?.let {
            it.setListener(null)
            it.cancel()
            view.clearAnimation()
        }

        bottomViewAnimator = view
            .animate()
            .translationY(toY)
            .setInterpolator(interpolator)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    bottomViewAnimator = null
                    animationEndCallback()
                    animationEndCallback = { }
                }
            })
    }

    private fun animateVisibility(show: Boolean) {
        // Already at the target: if nothing is running, the callback fires now; if an animation is
        // running, its end fires the callback instead.
        if (show == visible) {
            if (bottomViewAnimator == null) {
                animationEndCallback()
                animationEndCallback = { }
            }
            return
        }

        val (toY, duration, interpolator) = when (show) {
            true -> Triple(
                when (anchoredToTop) {
                    true -> 0f
                    else -> hiddenOffset
                },
                250L,
                AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR
            )
            // Going to the false state is quicker (175 ms) than going to the true state (250 ms).
            false -> Triple(
                when (anchoredToTop) {
                    true -> -hiddenOffset
                    else -> 0f
                },
                175L,
                AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR
            )
        }

        animateTranslation(toY, duration, interpolator)
        visible = show
    }

    /**
     * show passes anchoredToTop itself and hide passes its negation, so a bottom-anchored view
     * moves to translation 0 on show and to hiddenOffset on hide.
     */
    fun show(animationEndCallback: () -> Unit = { }) {
        this.animationEndCallback = animationEndCallback
        animateVisibility(anchoredToTop)
    }

    fun hide(animationEndCallback: () -> Unit = { }) {
        this.animationEndCallback = animationEndCallback
        animateVisibility(!anchoredToTop)
    }

    companion object
}
