package com.tortario.qalculator.editor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.view.View
import android.view.ViewAnimationUtils

/**
 * @receiver 크기와 위치 정의를 위한 기준객체
 *
 * width, height, left, bottom
 */

//api 21 이전 버전 호환 안됨

fun View.showViewWithCircularRevealAnimation(listener: Animator.AnimatorListener) {
    // Circular reveal needs API 21; older devices only switch visibility, with no animation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // get the center for the clipping circle
        val cx = left
        val cy = bottom

        // get the final radius for the clipping circle
        val finalRadius = Math.hypot(width.toDouble(), height.toDouble()).toFloat()

        val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, 0f, finalRadius)
        // Set before start so the reveal plays on a visible view.
        visibility = View.VISIBLE
        anim.addListener(listener)
        anim.start()
    } else {
        visibility = View.VISIBLE
    }
}

fun View.showViewWithCircularRevealAnimation() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // get the center for the clipping circle
        val cx = left
        val cy = bottom

        // get the final radius for the clipping circle
        val finalRadius = Math.hypot(width.toDouble(), height.toDouble()).toFloat()

        val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, 0f, finalRadius)
        visibility = View.VISIBLE
        anim.start()
    } else {
        visibility = View.VISIBLE
    }
}

fun View.hideViewWithCircularRevealAnimation() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val cx = right
        val cy = top

        // get the initial radius for the clipping circle
        val initialRadius = Math.hypot(width.toDouble(), height.toDouble()).toFloat()

        // create the animation (the final radius is zero)
        val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, initialRadius, 0f)

        // make the view invisible when the animation is done
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Hidden only after the shrink finishes; INVISIBLE, not GONE, so the view keeps
                // its layout space, as in the no-animation path.
                this@hideViewWithCircularRevealAnimation.visibility = View.INVISIBLE

            }
        })

        // start the animation
        anim.start()
    } else {
        visibility = View.INVISIBLE
    }
}
