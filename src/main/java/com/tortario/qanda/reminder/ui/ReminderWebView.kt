/*
 * Configures the reminder web view to allow JavaScript, DOM storage and automatic windows, to skip
 * caching, to block insecure content on secure pages, and to fit the page to the screen width with
 * zoom controls hidden.
 */
package com.tortario.qanda.reminder.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import com.tortario.qanda.baseapp.ui.webview.QandaWebView

class ReminderWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : QandaWebView(context, attrs, defStyleAttr, defStyleRes) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun initWebSettings() {
        super.initWebSettings()
        settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false
            displayZoomControls = false
        }
        // Together with LOAD_NO_CACHE, this drops anything stored earlier, so each load fetches
        // fresh content.
        clearCache(true)
    }
}
