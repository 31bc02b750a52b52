/*
 * A web view that exposes a JavaScript bridge named "WebMembershipInterface" to the loaded page
 * and routes coin detail callbacks through that bridge. The disableWebContentsDebugging override
 * sets up the view and creates the bridge. setCoinDetailViewInterface does nothing until that
 * override has run and listener holds the bridge.
 */
package com.tortario.qanda.presenetation.question.v1.coindetail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient

import com.tortario.baseapp.view.webview.QandaWebView

import webinterface.CoinDetailViewInterface
import webinterface.WebMembershipInterface

class QuestionCoinInfoWebView : QandaWebView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Holds the same object that the page calls. Assigning another value here only changes where
     * setCoinDetailViewInterface forwards its handler.
     */
    var listener: WebMembershipInterface? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun disableWebContentsDebugging() {
        settings.javaScriptEnabled = true
        webViewClient = WebViewClient()
        // No caching, plus clearing the existing cache, so each load fetches the page again.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        clearCache(true)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        WebMembershipInterface().also {
            addJavascriptInterface(it, "WebMembershipInterface")
            listener = it
        }
    }

    fun setCoinDetailViewInterface(coinDetailInterface: CoinDetailViewInterface){
        listener?.setCoinDetailInterface(coinDetailInterface)
    }
}
