package com.tortario.qanda.homeTab.ui.webview

import android.webkit.JavascriptInterface

/**
 * What the series list page asks of its screen (written from its caller, SeriesListActivity): open a channel, open
 * a series (type 1) or a track (type 2), open an address, show or hide the loading state.
 */
interface SeriesListEventListener {
    fun showChannelPage(channelPk: Int, channelName: String)
    fun showDetailContent(id: String, type: Int)
    fun openWebPage(url: String)
    fun showLoading()
    fun hideLoading()
}

/**
 * The home tab page's bridge (window.HomeTabWebViewInterface, written from its callers, HomeTabWebView and
 * SeriesListActivity): each call of the page goes to the screen's listener; without one it is dropped.
 */
class HomeTabWebViewInterface {

    @Volatile
    private var listener: SeriesListEventListener? = null

    fun setEventCallBack(listener: SeriesListEventListener?) {
        this.listener = listener
    }

    @JavascriptInterface
    fun showChannelPage(channelPk: Int, channelName: String) {
        listener?.showChannelPage(channelPk, channelName)
    }

    @JavascriptInterface
    fun showDetailContent(id: String, type: Int) {
        listener?.showDetailContent(id, type)
    }

    @JavascriptInterface
    fun openWebPage(url: String) {
        listener?.openWebPage(url)
    }

    @JavascriptInterface
    fun showLoading() {
        listener?.showLoading()
    }

    @JavascriptInterface
    fun hideLoading() {
        listener?.hideLoading()
    }
}
