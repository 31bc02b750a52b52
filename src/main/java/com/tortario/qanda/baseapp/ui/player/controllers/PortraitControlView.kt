/*
 * Portrait player controls that inflate a data-bound layout and wire the toolbar, time texts and
 * buttons into BaseControlView fields. Unlike the landscape view, init assigns no time bar. A time
 * bar is attached only through setProgressBarEnabled, which shows or hides the progress view and
 * sets or clears timeBar to match. The binding is dropped on detach.
 */
package com.tortario.qanda.baseapp.ui.player.controllers

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ViewPlayerPortraitControllerBinding

class PortraitControlView @JvmOverloads constructor(context: Context) :
    BaseControlView(context) {
    private var _binding: ViewPlayerPortraitControllerBinding? = null
    val binding: ViewPlayerPortraitControllerBinding
        get() = _binding ?: throw IllegalArgumentException("Required value was null.")

    init {
        _binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_player_portrait_controller,
            this, true
        )

        // timeBar is left unset here and stays unset until setProgressBarEnabled(true) is called.
        this.toolbar = binding.toolbar
        this.durationView = binding.durationText
        this.positionView = binding.positionText
        this.playButton = binding.playButton
        this.pauseButton = binding.pauseButton
        this.screenButton = binding.extraButton
        this.rewindButton = binding.rewindButton
        this.fastForwardButton = binding.fastForwardButton
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }

    fun setProgressBarEnabled(isEnabled: Boolean) {
        // Reads binding, so this throws if called after the view has been detached.
        binding.portraitExoProgressForFullscreen.visibility = if (isEnabled) View.VISIBLE else View.GONE
        // For example, false makes the progress view GONE and sets timeBar to null, while true
        // makes it VISIBLE and assigns it as timeBar.
        this.timeBar = if (isEnabled) binding.portraitExoProgressForFullscreen else null
    }
}
