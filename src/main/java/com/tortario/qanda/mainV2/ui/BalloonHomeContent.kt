package com.tortario.qanda.mainV2.ui

import androidx.compose.runtime.Composable
import com.tortario.qanda.mainV2.home.ui.HomeBalloon

// Balloon content built from the main view model's state
class BalloonHomeContent(private val activity: MainActivity) {
    /**
     * Looks up the view model through the activity on each call rather than holding it.
     */
    @Composable
    operator fun invoke() {
        HomeBalloon(
            visibility = activity.mainViewModel.isLoadingState,
            text = activity.mainViewModel.inputText,
        )
    }
}
