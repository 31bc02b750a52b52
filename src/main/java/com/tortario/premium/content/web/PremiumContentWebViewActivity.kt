/*
 * Shows a premium content page in a WebView and connects the page's messages to native screens.
 * onCreate sets up a web client that drives the progress bar and error view, then registers a
 * JavaScript bridge under the name "QandaWebView". On a fresh start it refreshes the auth token if
 * it is close to expiring and loads the link with that token; on recreation it restores the
 * WebView's saved state instead. onResume tells the page when premium is active. The paywall
 * launcher is started from the bridge, and this activity keeps only a result code of 1 as its own
 * result.
 */
package com.tortario.premium.content.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.premium.content.PremiumContentFirebaseLogger
import com.tortario.premium.databinding.ActvPremiumContentWebviewBinding
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuth
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.account.AuthTokenManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.LazyThreadSafetyMode

@AppDirDeepLink
@AndroidEntryPoint(BaseWebViewActivity::class)
class PremiumContentWebViewActivity :
    Hilt_PremiumContentWebViewActivity(),
    PremiumContentWebViewInterfaceContract {

    override val isContactActivity: Boolean = true
    override fun getWebView(): WebView = binding.webview
    /**
     * Created on first access without locking. That first access comes from the main thread, in
     * onCreate or through getWebView.
     */
    val binding: ActvPremiumContentWebviewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActvPremiumContentWebviewBinding.inflate(layoutInflater)
    }

    /**
     * The page address is read from the launching intent's extras.
     */
    private val link by stringExtraDefault()

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var premiumFirebaseLogger: PremiumFirebaseLogger

    @Inject
    lateinit var premiumContentFirebaseLogger: PremiumContentFirebaseLogger

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires. Only a result of 1 is copied to this
     * activity's result; any other value leaves it unchanged.
     */
    val paywallLauncher =
        registerForActivityResult(PremiumPurchaseResultContract()) {
            when (it) {
                1 -> {
                    setResult(it)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.apply {
            webview.webViewClient = object : QandaBaseWebViewClient(this@PremiumContentWebViewActivity) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The error layout follows the base client's isError flag. The progress bar is
                    // hidden whether or not the load succeeded.
                    layoutError.root.isVisible = isError
                    progressBar.isGone = true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    progressBar.isVisible = true
                }
            }
            layoutError.retryButton.throttleSingleClick {
                webview.reload()
            }
            // The page reaches the bridge as window.QandaWebView. The bridge keeps references to
            // this activity and to the WebView.
            webview.addJavascriptInterface(PremiumContentWebViewInterface(this@PremiumContentWebViewActivity, webview), "QandaWebView")
            webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
            // Clears cached resources, including those on disk, so each new setup fetches the page
            // again even with LOAD_DEFAULT.
            webview.clearCache(true)
        }

        // A load happens only on a fresh start. After recreation, the back/forward history saved
        // in onSaveInstanceState is restored instead, and nothing is reloaded.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                try {
                    // The refresh runs on the IO dispatcher. The access token is read only after
                    // the refresh, so the request carries the new token.
                    if (authTokenManager.isTokenExpiring()) {
                        withContext(Dispatchers.IO) {
                            authTokenManager.refreshToken(forceRefresh = true)
                        }
                    }

                    // is_root=true and device_type=aos are added after any query the link already
                    // has.
                    binding.webview.loadUrlWithAuth(
                        Uri.parse(link)
                            .buildUpon()
                            .appendQueryParameter("uuid", null)
                            .appendQueryParameter("is_root", "true")
                            .appendQueryParameter("device_type", "aos")
                            .build()
                            .toString(),
                        authTokenManager.getAccessToken()
                    )
                } catch (t: Throwable) {
                    // Cancellation is rethrown so that leaving the lifecycle scope is not shown to
                    // the user as a load error.
                    if (t is CancellationException) throw t
                    // Failures while refreshing the token or loading the page show the error view
                    binding.progressBar.isGone = true
                    binding.layoutError.root.isVisible = true
                }
            }
        } else {
            binding.webview.restoreState(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from the paywall. The page may receive
        // onPremiumPurchased() more than once.
        if (premiumManager.isPremiumUsing) {
            QandaWebView.evaluateJs(binding.webview, "onPremiumPurchased()")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView state in the same bundle that onCreate passes to restoreState.
        binding.webview.saveState(outState)
    }


    /**
     * Builds a task stack with the home screen below this activity, so Back from a deep link goes
     * to home.
     */
    object DeepLinkTaskBuilder {
        @JvmStatic
        @com.tortario.qanda.baseapp.util.AppDeepLink
        fun fromDeeplink(context: Context) =
            context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createHomeIntent(context),
                    Intent(context, PremiumContentWebViewActivity::class.java),
                )
            )
    }
}
