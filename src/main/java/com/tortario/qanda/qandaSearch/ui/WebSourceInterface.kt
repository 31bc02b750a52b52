package com.tortario.qanda.qandaSearch.ui

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/** What the source feedback page asks of its screen. Written from its caller, SourceFeedbackActivity. */
interface WebSourceListener {
    fun openCamera()
}

/**
 * The source feedback page's bridge ("WebSourceInterface"): the page's openCamera() opens the camera. The page calls
 * it on the web view's bridge thread; the screen's listener runs on the main thread. Written from its caller.
 */
class WebSourceInterface {
    private var listener: WebSourceListener? = null

    fun setListener(listener: WebSourceListener) {
        this.listener = listener
    }

    @JavascriptInterface
    fun openCamera() {
        Handler(Looper.getMainLooper()).post { listener?.openCamera() }
    }
}
