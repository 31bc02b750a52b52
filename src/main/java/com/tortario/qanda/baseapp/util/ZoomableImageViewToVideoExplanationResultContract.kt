/*
 * Launches the navigator's web-view images screen for the given images, adding a
 * showVideoExplanationBanner extra from isVideoSolutionExists, and returns the activity's raw
 * result code while ignoring any result intent.
 */
package com.tortario.qanda.baseapp.util

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.domain.common.model.webview.WebViewImages

class ZoomableImageViewToVideoExplanationResultContract : ActivityResultContract<WebViewImages, Int>() {
    override fun createIntent(context: Context, input: WebViewImages): Intent {
        val intent = AppNavigatorProvider.appNavigator.createWebViewImagesIntent(context, input)
        intent.putExtra("showVideoExplanationBanner", input.isVideoSolutionExists)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }

    companion object
}
