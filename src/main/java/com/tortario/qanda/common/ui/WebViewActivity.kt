package com.tortario.qanda.common.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.databinding.ActvWebBinding
import com.tortario.qanda.log.screen.InAppBrowserScreenName
import com.tortario.qanda.log.screen.ScreenName
import dagger.hilt.android.AndroidEntryPoint

/**
 * The in-app browser: opens the "url" extra with a title and address bar on top, and back, forward
 * and refresh below. Dragging the page down brings the bottom bar back, dragging it up hides it.
 * "withStatusBar" false hides the system status bar.
 */
@AndroidEntryPoint(BaseWebViewActivity::class)
class WebViewActivity : Hilt_WebViewActivity() {

    companion object {
        /** Eases the bottom bar in as it comes back. */
        val webViewEntry: TimeInterpolator = DecelerateInterpolator()

        /** Speeds the bottom bar up as it leaves. */
        val webViewEntryAlt: TimeInterpolator = AccelerateInterpolator()

        private const val EXTRA_URL = "url"
        private const val EXTRA_WITH_STATUS_BAR = "withStatusBar"
    }

    override val screenName: ScreenName = InAppBrowserScreenName

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvWebBinding.inflate(layoutInflater)
    }

    /** The last y seen while dragging (SlideOnTouchListener). */
    var touchDownX = 0f

    /** Upward travel since the last downward move. */
    var touchDownY = 0f

    /** Downward travel since the last upward move. */
    var touchSlop = 0f

    /** Where the bottom bar is heading: 0 nowhere yet, 1 hiding, 2 showing. */
    var loadState = 0

    var childAnimator: Animator? = null

    override fun getWebView(): WebView = binding.webView

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (!intent.getBooleanExtra(EXTRA_WITH_STATUS_BAR, true)) {
            WindowInsetsControllerCompat(window, window.decorView)
                .hide(WindowInsetsCompat.Type.statusBars())
        }
        WindowCompat.setDecorFitsSystemWindows(window, true)

        val url = intent.getStringExtra(EXTRA_URL)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = BrowserClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    if (!title.isNullOrEmpty()) binding.titleText.text = title
                }
            }
            setOnLongClickListener(WebViewLongClickListener())
            setOnTouchListener(SlideOnTouchListener(this@WebViewActivity, binding.contentLayout))
        }

        binding.closeButton.setOnClickListener { finish() }
        binding.backButton.setOnClickListener {
            if (binding.webView.canGoBack()) binding.webView.goBack()
        }
        binding.forwardButton.setOnClickListener {
            if (binding.webView.canGoForward()) binding.webView.goForward()
        }
        binding.refreshButton.setOnClickListener { binding.webView.reload() }
        binding.menuButton.setOnClickListener { share(binding.webView.url ?: url) }
        binding.layoutError.retryButton.setOnClickListener {
            binding.layoutError.root.isVisible = false
            binding.webView.reload()
        }

        binding.urlText.text = url
        if (savedInstanceState == null) {
            binding.webView.loadUrl(url)
        } else {
            binding.webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    /**
     * Back walks the page history first and leaves only from the first page.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Moves the bottom bar to [translationY] (0 is fully shown). [onVisibility] runs before a
     * bar comes in and after it has left, so it is visible for the whole animation.
     */
    fun animateChildTo(
        child: ConstraintLayout,
        translationY: Int,
        duration: Int,
        interpolator: TimeInterpolator,
        onVisibility: () -> Unit
    ) {
        val showing = translationY == 0
        if (showing) onVisibility()
        childAnimator = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, translationY.toFloat()).apply {
            this.duration = duration.toLong()
            this.interpolator = interpolator
            doOnEnd {
                if (!showing) onVisibility()
                childAnimator = null
            }
            start()
        }
    }

    /**
     * Opens the system share sheet for the page. The chosen app is reported back to
     * WebViewActivityIntentChooserReceiver, which logs it with this screen's name.
     */
    private fun share(link: String) {
        val chosen = Intent(this, WebViewActivityIntentChooserReceiver::class.java).apply {
            putExtra(WebViewActivityIntentChooserReceiver.EXTRA_DYNAMIC_LINK, link)
            putExtra(
                WebViewActivityIntentChooserReceiver.EXTRA_WEB_VIEW_SHARE_SCREEN_NAME_BUNDLE,
                Bundle().apply {
                    putParcelable(WebViewActivityIntentChooserReceiver.EXTRA_WEB_VIEW_SHARE_SCREEN_NAME, screenName)
                }
            )
        }
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val callback = PendingIntent.getBroadcast(this, 0, chosen, flags)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }
        startActivity(Intent.createChooser(send, null, callback.intentSender))
    }

    private inner class BrowserClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.loadingBar.isVisible = true
            binding.urlText.text = url
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.loadingBar.isVisible = false
            binding.backButton.isEnabled = view.canGoBack()
            binding.forwardButton.isEnabled = view.canGoForward()
        }

        /**
         * Only a failure of the page itself shows the error layout; a failed image or script
         * does not.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            if (request.isForMainFrame) {
                binding.loadingBar.isVisible = false
                binding.layoutError.root.isVisible = true
            }
        }
    }
}
