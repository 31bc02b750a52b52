package com.tortario.qanda.baseapp.ui.webview

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import timber.log.Timber

/**
 * The app's chrome client: writes the page's console messages to the log.
 */
open class QandaWebChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let {
            Timber.tag("QandaWebChromeClient").d("%s (%s:%d)", it.message(), it.sourceId(), it.lineNumber())
        }
        return super.onConsoleMessage(consoleMessage)
    }
}
