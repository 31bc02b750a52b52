package com.tortario.faq.presentation

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/** What the FAQ page asks of its screen: open the inquiry form, or go back. */
interface FaqListener {
    fun askQuestion()

    fun handleBack()
}

/**
 * The FAQ page's script object (FaqActivity adds it as "WebFAQInterface"). The page calls it on
 * the web view's own thread; the listener runs on the main thread.
 */
class FaqJavascriptInterface {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: FaqListener? = null

    fun setListener(listener: FaqListener) {
        this.listener = listener
    }

    @JavascriptInterface
    fun askQuestion() {
        mainHandler.post { listener?.askQuestion() }
    }

    @JavascriptInterface
    fun handleBack() {
        mainHandler.post { listener?.handleBack() }
    }
}
