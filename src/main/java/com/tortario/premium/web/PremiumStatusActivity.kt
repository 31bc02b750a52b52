/*
 * Shows a premium membership status web page and links it to billing, sign-in tokens and
 * text-to-speech. onCreate sets up the web view with a JavaScript bridge and reloads the page
 * whenever billing reports it is connected. The first page load waits for a premium status value,
 * then either restores the saved web view state or loads navigation.from after refreshing a token
 * that is about to expire. Requests from the page come back through the bridge to methods such as
 * onPurchaseRequested, closeCurrentWebView, onRefreshAuthorization and onTts. DeepLinkTaskBuilder
 * builds a back stack for opening payment history from a notification.
 */
package com.tortario.premium.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.webkit.WebView

import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.view.isVisible
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope

import com.tortario.premium.PremiumPurchasePlanContract
import com.tortario.premium.databinding.ActvPremiumWebBinding
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.QandaShortLinkBuilder
import com.tortario.qanda.baseapp.util.SingleCall
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.util.payment.PremiumLaunchBillingFlowListener
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.payment.PremiumStatusObserver
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.common.model.webview.WebViewOpenPaywall
import com.tortario.qanda.domain.common.model.webview.WebViewRefreshAuthorization
import com.tortario.qanda.domain.common.model.webview.WebViewTTS
import com.tortario.qanda.domain.membership.model.PremiumProductCodes
import com.tortario.qanda.webview.QandaWebViewHeadersProvider

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import java.util.Locale

@AppDirDeepLink
@AndroidEntryPoint(BaseWebViewActivity::class)
class PremiumStatusActivity :
    Hilt_PremiumStatusActivity(),
    PremiumStatusWebViewInterfaceEvent,
    PremiumPurchasePlanContract,
    Billable {

    internal val viewModel by viewModels<PremiumStatusActivityViewModel>()
    /**
     * Created on first access, which onCreate triggers through setContentView.
     */
    internal val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvPremiumWebBinding.inflate(this.layoutInflater)
    }

    val isLoginRequired: Boolean = true

    internal val googlePlayStoreLauncher =
        registerForActivityResult(GooglePlayStoreContract()) { }

    /**
     * Read from the extra that createIntent stores under the same key; its from value is the URL
     * loaded first.
     */
    internal val navigation: PremiumPurchaseNavigation by lazy { intent.getSerializableExtra("navigation") as PremiumPurchaseNavigation }

    /**
     * Throttles launchPurchase through throttledCall, so rapid repeated requests are held back.
     */
    private val singleCall = SingleCall()

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var premiumFirebaseLogger: PremiumFirebaseLogger

    @Inject
    lateinit var billy: Billy

    @Inject
    lateinit var shortLinkBuilder: QandaShortLinkBuilder

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var headerProvider: QandaWebViewHeadersProvider

    override fun getWebView(): WebView = binding.webview

    companion object {
        /**
         * The extra must be Serializable because the activity reads it back with
         * getSerializableExtra.
         */
        fun createIntent(
            context: Context,
            navigation: PremiumPurchaseNavigation
        ) = Intent(context, PremiumStatusActivity::class.java).putExtra("navigation", navigation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Only true values pass the filter, so every time billing reports it is connected the page
        // reloads; false values are dropped.
        billy.isConnected
            .filter { it }
            .onEach { binding.webview.reload() }
            .launchIn(lifecycleScope)

        // The bridge gets the web view and this activity for both of its other parameters; page
        // scripts reach it under the name "QandaWebView", which must match what the page calls.
        binding.webview.addJavascriptInterface(
            PremiumStatusWebViewInterfaceImp(binding.webview, this, this),
            "QandaWebView"
        )
        binding.webview.webChromeClient = PremiumStatusWebChromeClient(this)
        binding.webview.webViewClient = PremiumStatusWebViewClient(this)
        // Passing true also clears the disk cache, so the page is fetched from the network rather
        // than served from cache.
        binding.webview.clearCache(true)

        // This first listener only reloads; once loadData fails it replaces this listener with one
        // that hides the error and calls loadData again.
        binding.layoutError.retryButton.throttleSingleClick {
            binding.webview.reload()
        }

        // Captured by both observers below; it is set on the first status delivered, so a page is
        // loaded or restored only once per onCreate.
        var isPageLoaded = false
        // Only passes premium status on while the web view has not loaded a page yet
        val pendingPremiumStatus = MediatorLiveData<PremiumStatus>()
        pendingPremiumStatus.addSource(premiumManager.premiumStatus) {
            val url = binding.webview.url
            if (url.isNullOrEmpty()) {
                // For example, a status that arrives while the URL is still null is forwarded,
                // while a later status, once a page has a URL, stops here.
                pendingPremiumStatus.value = it
            }
        }
        pendingPremiumStatus.observe(this, PremiumStatusObserver {
            if (!isPageLoaded) {
                isPageLoaded = true
                // After recreation, the saved back-forward history is restored instead of loading
                // navigation.from again; onSaveInstanceState writes the state read here.
                if (savedInstanceState != null) {
                    binding.webview.restoreState(savedInstanceState)
                } else {
                    loadData(navigation.from)
                }
            }
        })

        premiumManager.purchaseStatus.observe(this, EventObserver {
            // A purchase status event that arrives before any page has loaded shows the error
            // layout; after a page loads, these events are ignored.
            if (!isPageLoaded) {
                binding.layoutError.root.isVisible = true
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webview.saveState(outState)
    }

    /**
     * A failure in either the token refresh or the load shows the error layout and binds retry to
     * the same URL, so each retry starts the whole sequence again.
     */
    private fun loadData(url: String?) {
        lifecycleScope.launchCoroutine {
            runCatching { refreshLoadUrl(url) }
                .onFailure {
                    binding.layoutError.root.isVisible = true
                    binding.layoutError.retryButton.throttleSingleClick {
                        binding.layoutError.root.isVisible = false
                        loadData(url)
                    }
                }
        }
    }

    private suspend fun refreshLoadUrl(url: String?) {
        // The token is refreshed on the IO dispatcher only when isTokenExpiring is true, and the
        // headers are read after that step; a null URL loads nothing and shows no error.
        if (authTokenManager.isTokenExpiring()) {
            withContext(Dispatchers.IO) {
                authTokenManager.refreshToken()
            }
        }
        if (url != null) {
            binding.webview.loadUrl(url, headerProvider.getHeaders())
        }
    }

    /**
     * Only onSuccess reaches the caller; the start, error and finish callbacks do nothing here.
     */
    internal fun launchPurchase(
        productCodes: PremiumProductCodes? = null,
        forceRefresh: Boolean = false,
        onSuccess: () -> Unit
    ) {
        singleCall.throttledCall {
            premiumManager.launchBillingFlow(this@PremiumStatusActivity, productCodes, null, object : PremiumLaunchBillingFlowListener {
                override fun onBillingStarted() {}
                override fun onError(err: Throwable) {}
                // A restore (forceRefresh) is wanted while auto-renew is off, a purchase while none is held.
                override fun isUserCancelled() = if (forceRefresh) premiumManager.isAutoRenewOff() else premiumManager.hasPurchase().not()
                override fun onSuccess() = onSuccess()
                override fun onBillingFinished() {}
            })
        }
    }

    /**
     * A purchase the page asks for closes this screen once it succeeds; forceRefresh stays false,
     * so the cancel check is hasPurchase().not().
     */
    override fun onPurchaseRequested(productCodes: PremiumProductCodes) = launchPurchase(
        productCodes = productCodes,
        onSuccess = { finish() }
    )

    override fun closeCurrentWebView(data: PremiumWebCloseCurrentWebView?) {
        // Calls the superclass back handling directly, skipping the web history check in this
        // class's onBackPressed, and falls back to finish() if that throws.
        runCatching { super.onBackPressed() }
            .onFailure { finish() }
    }

    override fun onBackPressed() {
        // Back steps through the web view's history first and leaves the screen only when no
        // earlier page is left.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun goBack() {
        // A back request from the page follows the same rule as the system back button.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    // The page asks for a fresh token: the current page is loaded again with it.
    fun onRefreshAuthorization(refreshAuthorization: WebViewRefreshAuthorization) = loadData(binding.webview.url)

    fun onOpenPaywall(webViewOpenPaywall: WebViewOpenPaywall) = onEvent(webViewOpenPaywall.from)

    /**
     * Holds one engine at a time; each onTts shuts down the previous engine, and onDestroy shuts
     * down the last one.
     */
    private var textToSpeech: TextToSpeech? = null

    // Reads the page's text aloud in the language it names; a new request stops the one before.
    fun onTts(tts: WebViewTTS) {
        textToSpeech?.shutdown()
        textToSpeech = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) {
                // The language comes from the page's tag via forLanguageTag, the text doubles as
                // the utterance ID, and QUEUE_FLUSH drops anything already queued.
                textToSpeech?.language = Locale.forLanguageTag(tts.lang)
                textToSpeech?.speak(tts.text, TextToSpeech.QUEUE_FLUSH, null, tts.text)
            }
        }
    }

    override fun onDestroy() {
        // The engine is shut down before super.onDestroy so it is released together with the
        // screen.
        textToSpeech?.shutdown()
        super.onDestroy()
    }

    object DeepLinkTaskBuilder {

        @AppDeepLink
        @JvmStatic
        fun intentFromNotification(context: Context): TaskStackBuilder {
            // The stored base URL, or the built-in default if none is stored, gets "/status"
            // appended; a stored base ending in "/landing/premium" becomes one ending in
            // "/landing/premium/status".
            val localStore = LocalStore(context)
            // The main screen intent carries the extra page set to "history" and sits under
            // payment history in the stack.
            val intent = AppNavigatorProvider.appNavigator.createMainIntent(context)
                .apply { putExtra("page", "history") }
            val premiumNavigator = AppNavigatorProvider.premiumNavigator
            val url = localStore.getString(
                "qanda_premium_membership_landing_web_url",
                "https://premium-membership.app.example/landing/premium"
            ) + "/status"
            // The array order sets the stack: the first intent is at the bottom, and payment
            // history is on top and shown first.
            return context.createTaskStack(
                arrayOf(
                    intent,
                    premiumNavigator.createPaymentHistoryIntent(context, PremiumPurchaseNavigation.Premium.PaymentHistory(url))
                )
            )
        }
    }
}
