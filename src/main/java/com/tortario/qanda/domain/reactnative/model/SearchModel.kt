/*
 * Converts a ReactNativeExplanationVideo into a WebViewExplanationVideo that carries the same five
 * values.
 */
package com.tortario.qanda.domain.reactnative.model

import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo

fun ReactNativeExplanationVideo.toWebViewExplanationVideo(): WebViewExplanationVideo {
    // Arguments are positional, so their order must follow the WebViewExplanationVideo
    // constructor's parameters.
    return WebViewExplanationVideo(
        this.videoSolutionId,
        this.ocrSearchRequestId,
        this.qbaseQuestionId,
        this.newbaseHashId,
        this.solutionType
    )
}
