/*
 * Extends the base web view bridge so an openCamera message from the page opens the camera through
 * the contract.
 */
package com.tortario.qanda.baseapp.ui.webview

import android.webkit.WebView
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewCameraLaunchData
import com.tortario.qanda.domain.common.model.webview.WebViewData
import kotlinx.serialization.json.decodeFromJsonElement

abstract class CameraWebViewInterface(
    private val contract: CameraWebViewInterfaceContract,
    webView: WebView,
) : QandaWebViewInterface(webView, contract) {
    override fun handleMessage(data: WebViewData?) {
        super.handleMessage(data)

        // Other message names and null data stop here; an openCamera message without parameters
        // throws from checkNotNull, and the parameters are decoded into WebViewCameraLaunchData
        // before openCamera runs.
        data.takeIf { it?.name == MESSAGE_NAME }
            ?.let { checkNotNull(it.parameters) }
            ?.let { defaultJson.decodeFromJsonElement<WebViewCameraLaunchData>(it) }
            ?.also(contract::openCamera)
    }

    companion object {
        private const val MESSAGE_NAME = "openCamera"
    }
}
