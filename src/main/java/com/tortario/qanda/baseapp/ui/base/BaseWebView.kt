package com.tortario.qanda.baseapp.ui.base

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView
import androidx.webkit.WebViewCompat

abstract class BaseWebView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
) : WebView(wrapContext(context), attrs, defStyleAttr, defStyleRes) {

    // Leading digits of the installed WebView package's version name, 0 if unknown.
    private val webViewVersion by lazy {
        // Only the leading digits count: a version name of "12.3" gives 12. A name with no leading
        // digits, or no package, gives 0.
        WebViewCompat.getCurrentWebViewPackage(context)?.versionName
            ?.takeWhile { char -> char.isDigit() }
            ?.toIntOrNull() ?: 0
    }

    init {
        // This runs during BaseWebView's constructor, before any subclass property initializers,
        // so initView() sees subclass fields at their default values.
        initView()
    }

    val webViewVersionNumber: Int
        get() = webViewVersion

    abstract fun initView()

    companion object {
        // On API 21 and 22 the WebView is created with a fresh configuration context.
        private fun wrapContext(context: Context): Context {
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP until Build.VERSION_CODES.M) {
                return context.createConfigurationContext(Configuration())
            }
            return context
        }
    }

}
