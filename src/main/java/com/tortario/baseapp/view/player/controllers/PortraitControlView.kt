/*
 * Portrait player control bar that inflates its layout into itself and registers the toolbar, the
 * time texts and the playback and screen buttons with BaseControlView. No time bar is registered
 * at construction. setProgressBarEnabled attaches or removes the fullscreen progress bar later. On
 * detach the binding is parked rather than dropped, and it is put back when the view is attached
 * again, so the same inflated views survive a detach and reattach cycle.
 */
package com.tortario.baseapp.view.player.controllers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import databinding.PortraitControlBinding
import resources.R

class PortraitControlView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseControlView(context, attrs, defStyleAttr) {

    private var _binding: PortraitControlBinding? = null
    /**
     * Holds the binding while the view is detached; it is non-null only between
     * onDetachedFromWindow and the next onAttachedToWindow.
     */
    private var detachedBinding: PortraitControlBinding? = null
    /**
     * Throws while detached, because _binding is null during that window.
     */
    val binding: PortraitControlBinding get() = requireNotNull(_binding)

    init {
        _binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.portrait_control_view, this, true)
        this.setToolbar(binding.toolbar)
        this.setDurationView(binding.durationView)
        this.setPositionView(binding.positionView)
        this.setPlayButton(binding.playButton)
        this.setPauseButton(binding.pauseButton)
        this.setScreenButton(binding.screenButton)
        this.setRewindButton(binding.rewindButton)
        this.setFastForwardButton(binding.fastForwardButton)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The null check keeps any binding that is already present; the parked one is then cleared
        // so only one field holds it.
        if (_binding == null) _binding = detachedBinding
        detachedBinding = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachedBinding = _binding
        _binding = null
    }

    /**
     * Needs the view to be attached, since binding throws otherwise. Passing true both shows the
     * bar and registers it as the time bar. Passing false hides it with GONE and registers null.
     */
    fun setProgressBarEnabled(enabled: Boolean) {
        binding.portraitExoProgressForFullscreen.visibility = if (enabled) View.VISIBLE else View.GONE
        setTimeBar(if (enabled) binding.portraitExoProgressForFullscreen else null)
    }
}
