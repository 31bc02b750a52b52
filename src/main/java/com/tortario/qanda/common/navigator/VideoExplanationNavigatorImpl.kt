/*
 * Builds Intents for VideoExplanationPlayerActivity in two ways: from a numeric video solution id,
 * or from a WebViewExplanationVideo object carried as an extra. Each form uses its own literal
 * key, so the player must check for both.
 */
package com.tortario.qanda.common.navigator

import android.content.Context
import android.content.Intent
import com.tortario.qanda.baseapp.navigator.VideoExplanationNavigator
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivity

class VideoExplanationNavigatorImpl : VideoExplanationNavigator {
    override fun createVideoExplanationIntent(videoSolutionId: Long, context: Context): Intent {
        return Intent(
            context,
            VideoExplanationPlayerActivity::class.java
        ).putExtra("videoSolutionId", videoSolutionId)
    }

    override fun createVideoExplanationWebIntent(
        context: Context,
        webViewExplanationVideo: WebViewExplanationVideo
    ): Intent {
        return Intent(
            context,
            VideoExplanationPlayerActivity::class.java
        ).putExtra("webViewExplanationVideo", webViewExplanationVideo)
    }

    companion object
}
