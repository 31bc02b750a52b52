package com.tortario.qanda.homeTab.ui

import android.webkit.JavascriptInterface

/** What the series page asks of SeriesActivity (written from its caller). */
interface SeriesDetailWebViewCallback {
    fun openChannel(channelId: Int, channelName: String)
    fun openContent(id: String, type: Int)
    fun requestLastContentPage()
    fun playVideo(videoId: String, videoTitle: String)
    fun openSubscribedChannels()
    fun openLink(url: String?)
    fun openScrapContents()
    fun openKiriBook(kiriBookId: String)
}

/**
 * The series page's bridge, registered as "SeriesDetailWebViewInterface": each call of the page goes to the
 * callback (on the WebView's thread; the callback posts its UI work).
 */
class SeriesDetailWebViewInterface(private val callback: SeriesDetailWebViewCallback) {
    @JavascriptInterface
    fun openChannel(channelId: Int, channelName: String) = callback.openChannel(channelId, channelName)

    @JavascriptInterface
    fun openContent(id: String, type: Int) = callback.openContent(id, type)

    @JavascriptInterface
    fun requestLastContentPage() = callback.requestLastContentPage()

    @JavascriptInterface
    fun playVideo(videoId: String, videoTitle: String) = callback.playVideo(videoId, videoTitle)

    @JavascriptInterface
    fun openSubscribedChannels() = callback.openSubscribedChannels()

    @JavascriptInterface
    fun openLink(url: String?) = callback.openLink(url)

    @JavascriptInterface
    fun openScrapContents() = callback.openScrapContents()

    @JavascriptInterface
    fun openKiriBook(kiriBookId: String) = callback.openKiriBook(kiriBookId)
}
