/*
 * A web view that enables JavaScript, turns off caching and exposes a WebMembershipInterface
 * object to the page under that same name. Callers hand a CoinDetailInterface to that object
 * through setCoinDetailViewInterface.
 */
package com.tortario.qanda.presenetation.question.v2.coindetail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebViewClient
import app.common.base.view.web.BaseWebView
import app.common.qanda.presentation.question.web.coindetail.CoinDetailInterface
import app.common.qanda.presentation.question.web.coindetail.WebMembershipInterface

class QuestionCoinInfoWebView (context: Context, attrs: AttributeSet?) : BaseWebView(context, attrs, 0, 0) {

    /**
     * Null until prepareWebView runs.
     */
    var listener: WebMembershipInterface? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun prepareWebView() {
        settings.javaScriptEnabled = true
        webViewClient = WebViewClient()
        // Together with clearCache, this makes each load fetch the page fresh.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        clearCache(true)
        setLayerType(LAYER_TYPE_HARDWARE, null)

        // The stored object is the one registered, so later interface changes reach the page.
        listener = WebMembershipInterface()
        addJavascriptInterface(listener!!, "WebMembershipInterface")
    }

    fun setCoinDetailViewInterface(coinDetailInterface: CoinDetailInterface) {
        // Before prepareWebView has run, listener is null and the interface is dropped.
        listener?.apply { liveCoinDetailInterface = coinDetailInterface }
    }
}
