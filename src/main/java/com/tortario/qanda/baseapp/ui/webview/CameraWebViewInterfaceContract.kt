/*
 * Adds a camera launch callback to the web view event callbacks.
 */
package com.tortario.qanda.baseapp.ui.webview

import com.tortario.qanda.domain.common.model.webview.WebViewCameraLaunchData

interface CameraWebViewInterfaceContract : QandaWebViewEvent {
    fun openCamera(webViewCameraLaunchData: WebViewCameraLaunchData)
}
