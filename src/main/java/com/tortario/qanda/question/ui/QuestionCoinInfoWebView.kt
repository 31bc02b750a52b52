/*
 * A web view for the coin info page that enables JavaScript, turns off caching and exposes a
 * WebMembershipInterface object to page scripts under that same name. setCoinDetailViewInterface
 * passes a callback to that object. It only has an effect after setupWebView has created the
 * listener; while the listener is null the call does nothing.
 */
package com.tortario.qanda.question.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import question.CoinDetailViewInterface
import question.WebMembershipInterface

class QuestionCoinInfoWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : QandaWebView(context, attrs, defStyleAttr, defStyleRes) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView() {
        with(settings) {
            javaScriptEnabled = true
        }

        webViewClient = WebViewClient()

        with(settings) {
            // With no cache mode and the cache cleared, each load fetches the page fresh instead
            // of reusing stored content.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        clearCache(true)

        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // The same instance is kept in listener and registered with the page, so callbacks set
        // later reach the object that the scripts call.
        listener = WebMembershipInterface().apply {
            addJavascriptInterface(this, "WebMembershipInterface")
        }
    }

    var listener: WebMembershipInterface? = null

    fun setCoinDetailViewInterface(coinDetailInterface: CoinDetailViewInterface) {
        listener?.setDetailInterface(coinDetailInterface)
    }
}
