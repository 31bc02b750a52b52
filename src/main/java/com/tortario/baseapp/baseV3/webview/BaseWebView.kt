/*
 * WebView base that calls the subclass's setup() during construction and lazily reports the
 * installed WebView package's leading version number. On API 22 and below it is built from a
 * context created with an empty Configuration.
 */
package com.tortario.baseapp.baseV3.webview

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView
import androidx.webkit.WebViewCompat

abstract class BaseWebView(context: Context, attrs: AttributeSet?, defStyleAttr : Int, defStyleRes: Int)
        : WebView(
    if (Build.VERSION.SDK_INT <= 22) context.createConfigurationContext(Configuration())
    else context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Runs from the init block, before subclass property initializers, so subclass fields are
     * still unset here.
     */
    abstract fun setup()

    // Leading number of the installed WebView package's version name, or 0 if unavailable.
    private val webViewVersion = lazy {
        WebViewCompat.getCurrentWebViewPackage(context)?.versionName?.let { version ->
            version.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
        } ?: 0
    }
    /**
     * A version name such as "12.3" yields 12; a missing package or a non-digit start yields 0.
     */
    val webViewVersionNumber: Int
        get() = webViewVersion.value

    companion object {}

    init {
        setup()
    }

}
