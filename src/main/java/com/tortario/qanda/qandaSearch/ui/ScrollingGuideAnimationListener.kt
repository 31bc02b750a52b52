/*
 * Hides the scrolling-image layout's tooltip when its animation ends. Start and repeat events do
 * nothing, so only the end of the animation changes the view.
 */
package com.tortario.qanda.qandaSearch.ui

import android.view.View
import android.view.animation.Animation
import com.tortario.qanda.databinding.LayoutScrollingImageBinding

class ScrollingGuideAnimationListener(private val binding: LayoutScrollingImageBinding) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        binding.cameraImageTooltipLayout.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
