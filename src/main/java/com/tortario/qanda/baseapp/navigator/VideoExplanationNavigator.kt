/*
 * Builds video explanation Intents, either from a cloud id or from web-view video data.
 */
package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.Intent

import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo

interface VideoExplanationNavigator {

    /**
     * Takes the cloudId before the Context, the reverse of the web variant below.
     */
    fun createVideoExplanationIntent(cloudId: Long, context: Context): Intent

    fun createVideoExplanationWebIntent(context: Context, videoExplanationData: WebViewExplanationVideo): Intent
}
