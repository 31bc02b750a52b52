/*
 * Sends a chosen report reason for the current video through the view model's coroutine scope.
 */
package com.tortario.qanda.player.ui

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine

class ReportReasonSubmit(private val activity: PlayerActivity) : (String) -> Unit {
    override fun invoke(reason: String) {
        val viewModel = activity.viewModel
        // The id is read at submit time; an empty string is sent when no video content is loaded.
        val videoId = activity.videoContent?.id ?: ""
        viewModel.viewModelScope.launchCoroutine {
            viewModel.reportVideo(videoId, reason)
        }
    }
}
