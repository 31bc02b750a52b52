/*
 * Declares the calls the player's JavaScript can make into the app. Each method carries
 * @JavascriptInterface, which the platform requires before a WebView's JavaScript can call it.
 */
package web.bridge

import android.webkit.JavascriptInterface
import tv.melsadex.sdk.engine.bridges.BridgeInterface

/**
 * Calls made by the player's JavaScript into the app.
 */
interface PlayerBridge : BridgeInterface {
    @JavascriptInterface
    fun notifyPlayerReady()

    @JavascriptInterface
    fun notifyProgressUpdated(currentTime: Long, remainingTime: Long)

    @JavascriptInterface
    fun notifyPlayerEvent(event: String)

    @JavascriptInterface
    fun setFixedBackgroundImage(url: String)
}
