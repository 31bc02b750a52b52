/*
 * Landscape player control bar that inflates its own layout into itself and passes each bound
 * widget to the BaseControlView setters in its init block. The widgets are the toolbar, time bar,
 * duration and position views, and the play, pause, screen, rewind and fast-forward buttons. The
 * binding lives only until the view is detached from the window.
 */
package com.tortario.baseapp.view.player.controllers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import databinding.LandscapeControlBinding
import resources.R

class LandScapeControlView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseControlView(context, attrs, defStyleAttr) {

    private var _binding: LandscapeControlBinding? = null
    /**
     * Throws once _binding has been cleared by onDetachedFromWindow, so read it only while the
     * view is attached.
     */
    val binding: LandscapeControlBinding get() = requireNotNull(_binding)

    init {
        // attachToRoot is true, so the inflated views become children of this view before the
        // setters below receive them.
        _binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.landscape_control_view, this, true)
        this.setToolbar(binding.toolbar)
        this.setTimeBar(binding.landscapeExoProgress)
        this.setDurationView(binding.durationView)
        this.setPositionView(binding.positionView)
        this.setPlayButton(binding.playButton)
        this.setPauseButton(binding.pauseButton)
        this.setScreenButton(binding.screenButton)
        this.setRewindButton(binding.rewindButton)
        this.setFastForwardButton(binding.fastForwardButton)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nothing restores the binding on a later attach, so any binding access after this point
        // throws.
        _binding = null
    }

    fun setTitleText(title: String) {
        // Uses the toolbar held by the base class and does nothing if it is null.
        toolbar?.run {
            this.title = title
        }
    }
}
