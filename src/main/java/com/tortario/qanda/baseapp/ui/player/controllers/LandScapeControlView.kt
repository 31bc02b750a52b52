/*
 * Landscape player controls that inflate a data-bound layout into this view. The toolbar, time
 * bar, duration and position texts, and the play, pause, screen, rewind and fast-forward buttons
 * are handed to the fields inherited from BaseControlView. The binding lives only until the view
 * is detached from the window.
 */
package com.tortario.qanda.baseapp.ui.player.controllers

import android.content.Context
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil

import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ViewPlayerLandscapeControllerBinding

class LandScapeControlView @JvmOverloads constructor(context: Context) :
    BaseControlView(context) {
    private var _binding: ViewPlayerLandscapeControllerBinding? = null
    /**
     * Throws IllegalArgumentException whenever _binding is null, which is the case after
     * onDetachedFromWindow.
     */
    val binding: ViewPlayerLandscapeControllerBinding
        get() = _binding ?: throw IllegalArgumentException("Required value was null.")

    init {
        _binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_player_landscape_controller,
            this, true
        )

        this.toolbar = binding.toolbar
        this.timeBar = binding.timeBar
        this.durationView = binding.durationText
        this.positionView = binding.positionText
        this.playButton = binding.playButton
        this.pauseButton = binding.pauseButton
        this.screenButton = binding.extraImage
        this.rewindButton = binding.rewindButton
        this.fastForwardButton = binding.fastForwardButton
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // init never runs again, so after a detach and reattach the binding stays null and every
        // binding access throws.
        _binding = null
    }

    fun setTitleText(title: String) {
        // Does nothing while toolbar is null.
        this.toolbar?.title = title
    }
}
