/*
 * Animator listener that overrides only the end-of-animation callback; every other callback keeps
 * the adapter's empty behaviour.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AutoCropAnimationListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        throw NullPointerException()
    }
}
