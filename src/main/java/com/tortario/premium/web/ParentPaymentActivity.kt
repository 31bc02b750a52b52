/*
 * Hosts a parent-student pairing and premium payment web page in a WebView and carries out the
 * page's requests natively. onCreate starts observing premium status, then calls loadData.
 * loadData refreshes an expiring auth token, sets up the WebView clients and the "QandaWebView"
 * JavaScript object, then either loads the landing URL with auth or restores the saved WebView
 * state. The PairingBaseWebEvent overrides share pairing links by SMS or Kakao, launch the Play
 * Store contract, or clear the cached user, and some of them report back to the page through
 * evaluateJs. The purchase result and status changes both pass through premiumManager before
 * reaching the page as JavaScript callbacks.
 */
package com.tortario.premium.web

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.tortario.premium.databinding.ActivityQandaParentPaymentBinding
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuth
import com.tortario.qanda.baseapp.util.asAbsoluteUrlWithServerAddress
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatusObserver
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.stringExtra
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.common.model.webview.WebViewMembershipToStudent
import com.tortario.qanda.domain.common.model.webview.WebViewSendPairingKakao
import com.tortario.qanda.domain.common.model.webview.WebViewSendPairingSms
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint(BaseWebViewActivity::class)
internal class ParentPaymentActivity : Hilt_ParentPaymentActivity(), PairingBaseWebEvent, Billable {

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var meRepository: MeRepository

    /**
     * Defaults to "" when the intent has no such extra, and is sent as the "from" query parameter
     * of the landing URL.
     */
    private val from by stringExtra("")

    /**
     * The lazy value has no locking, so it must only be touched from the main thread. The first
     * access inflates the layout, which happens in onCreate's setContentView call.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityQandaParentPaymentBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<PairingViewModel>()

    private var isPremiumMember: Boolean = false

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. Whatever the result, premium status is refreshed, which in
     * turn triggers the observer set up in onCreate.
     */
    private val purchaseLauncher = registerForActivityResult(GooglePlayStoreContract()) {
        premiumManager.updatePremiumStatus()
    }

    val webViewEnabled: Boolean = true

    override fun getWebView(): WebView = binding.webView

    /**
     * Runs the script in the current page and ignores the result, so the page's global callback
     * functions act as notifications only.
     */
    fun evaluateJs(script: String) {
        binding.webView.evaluateJavascript(script, null)
    }

    /**
     * Opens the SMS composer with the body prefilled. Success is reported to the page right after
     * the composer starts, not after a message is actually sent.
     */
    override fun sendPairingRequestSms(event: WebViewSendPairingSms) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            putExtra("sms_body", event.messageBody)
            type = "vnd.android-dir/mms-sms"
        }
        startActivity(intent)
        evaluateJs("onPairingRequestSucceeded()")
    }

    /**
     * A null title or image falls back to an empty string, and the image URL is made absolute
     * against the server address first. The same link fills both arguments of each Link.
     */
    override fun sendPairingRequestKakao(event: WebViewSendPairingKakao) {
        val template = FeedTemplate(
            Content(
                event.title ?: "",
                asAbsoluteUrlWithServerAddress(event.imageUrl) ?: "",
                Link(event.link, event.link),
            ),
            buttons = listOf(
                Button(event.buttonTitle, Link(event.link, event.link)),
            ),
        )
        // On success the share intent is started and the page is told. An error is only logged,
        // and the page gets no callback.
        ShareClient.instance.shareDefault(this, template) { sharingResult, error ->
            if (sharingResult != null) {
                startActivity(sharingResult.intent)
                evaluateJs("onPairingRequestSucceeded()")
            } else if (error != null) {
                Timber.d(error)
            }
        }
    }

    override fun revokePremiumMembership() {
        // Does nothing when there is no current product id. Otherwise the Play Store contract is
        // launched with that id.
        premiumManager.currentProductId?.let {
            purchaseLauncher.launch(it)
        }
    }

    override fun sendSchoolOrGradeChanged() {
        meRepository.clearUser()
    }

    override fun registerPremiumMembershipToStudent(event: WebViewMembershipToStudent) {
    }

    override fun restorePremiumMembershipSubscriptionToStudent(event: WebViewMembershipToStudent) {
    }

    override fun registerPremiumMembership() {
    }

    override fun restorePremiumMembershipSubscription() {
    }

    override fun revokePremiumMembershipToStudent() {
    }

    override fun openPremiumPaymentPageExternal() {
    }

    /**
     * Steps back through the page history first and leaves the activity only when there is no
     * history left.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Each emission tells the page the status changed. The revoked callback follows only when
        // isAutoRenewOff returns true.
        premiumManager.premiumStatus.observe(
            this,
            PremiumStatusObserver {
                evaluateJs("onPremiumStatusUpdated()")
                isPremiumMember = premiumManager.isAutoRenewOff()
                if (isPremiumMember) {
                    evaluateJs("onPremiumMembershipRevoked()")
                }
            }
        )

        loadData(savedInstanceState)
    }

    /**
     * Any failure during setup shows the error view. Retry hides it and reruns the whole load with
     * the same savedInstanceState, so it restores state again rather than doing a fresh load.
     */
    private fun loadData(savedInstanceState: Bundle?) {
        lifecycleScope.launchCoroutine {
            try {
                refreshLoadUrl(savedInstanceState)
            } catch (e: Throwable) {
                binding.error.root.visibility = View.VISIBLE
                binding.error.retryButton.throttleSingleClick {
                    binding.error.root.visibility = View.GONE
                    loadData(savedInstanceState)
                }
            }
        }
    }

    private suspend fun refreshLoadUrl(savedInstanceState: Bundle?) {
        // The token is refreshed on the IO dispatcher before the URL is loaded, so loadUrlWithAuth
        // receives the refreshed access token.
        if (authTokenManager.isTokenExpiring()) {
            withContext(Dispatchers.IO) {
                authTokenManager.refreshToken(forceRefresh = true)
            }
        }

        // With no landing URL this returns quietly, leaving the WebView empty and the error view
        // hidden.
        val url = localStore.getQandaAiUserWebLandingUrl() ?: return

        // Replaces the retry handler set in loadData. Once setup succeeds, retry only reloads the
        // page.
        binding.error.retryButton.throttleSingleClick {
            binding.webView.reload()
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap {
                // Supplies a 10 by 10 ARGB_8888 bitmap instead of the WebView's default video
                // poster.
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
            }
        }

        binding.webView.webViewClient = object : QandaBaseWebViewClient(this) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides progress when a page finishes, and shows the error view when the base
                // client's isError is set.
                lifecycleScope.launchCoroutine {
                    binding.progress.visibility = View.GONE
                    binding.error.root.visibility = if (isError) View.VISIBLE else View.GONE
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progress.visibility = View.VISIBLE
            }
        }

        // Registered before the first load, because a JavaScript interface only appears in pages
        // loaded after it is added.
        binding.webView.addJavascriptInterface(
            PairingBaseWebInterface(this, binding.webView),
            "QandaWebView"
        )

        if (savedInstanceState == null) {
            // The URL is joined by plain concatenation, so it must end with a slash. With from =
            // "menu", the result is "<url>pairing/landing/student?is_root=true&from=menu".
            val paymentChoiceUrl = Uri.parse("${url}pairing/landing/student?is_root=true")
                .buildUpon()
                .appendQueryParameter("from", from)
                .build()
                .toString()

            binding.webView.loadUrlWithAuth(
                paymentChoiceUrl,
                authTokenManager.getAccessToken()
            )
        } else {
            // Restores the history saved in onSaveInstanceState instead of loading the landing
            // page again.
            binding.webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView state in the same bundle that refreshLoadUrl receives on recreation.
        binding.webView.saveState(outState)
    }

    companion object {
    }
}
