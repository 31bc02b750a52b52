/*
 * Ties the fragment's current player to the observed lifecycle: it plays on resume and pauses on
 * pause. On destroy it releases the player, cancels the observer and view jobs, resets the view
 * model's loader to Loading with loadedAt 0, clears the logged events and impressions, and
 * detaches the player from the view.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tortario.qanda.baseapp.util.UiState

internal class PlayerLifecycleObserver(
    private val fragment: SearchLoadingVideoFragment
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                fragment.currentPlayer?.play()
            }

            Lifecycle.Event.ON_PAUSE -> {
                fragment.currentPlayer?.pause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                fragment.currentPlayer?.release()
                fragment.observerJob?.cancel()
                fragment.viewJob?.cancel()
                // Reset the loader and the collected events of the view model
                val viewModel = fragment.videoViewModel
                viewModel.coviLoader.state.value = UiState.Loading
                viewModel.coviLoader.loadedAt = 0L
                viewModel.loggedEvents.clear()
                viewModel.loggedImpressions.clear()
                // Clearing the reference after release stops the view from keeping the released
                // player.
                fragment.binding.videoPlayer.player = null
            }

            else -> {}
        }
    }
}
