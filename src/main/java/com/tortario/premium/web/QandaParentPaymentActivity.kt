/*
 * Hosts a WebView for the student-side pairing and premium page and bridges it to billing, the
 * Play Store and sharing apps. On creation it feeds billing purchases into the premium manager,
 * observes premium status to notify the page through JavaScript, then refreshes the auth token if
 * it has expired and either loads the landing URL with the access token or restores the WebView
 * after recreation. The page calls back through the "QandaWebView" JavaScript interface to start a
 * Play Store revocation, send a pairing invitation by Kakao or SMS, or refresh the inherited view
 * model. Returning from the Play Store triggers a premium status refresh.
 */
package com.tortario.premium.web

import android.content.Context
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
import com.tortario.qanda.baseapp.log.QandaPairingFirebaseLogger
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.loadAuthorized
import com.tortario.qanda.baseapp.util.createSchoolBadgeUrl
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.util.payment.QandaPremiumManager
import com.tortario.qanda.baseapp.util.payment.QandaPremiumStatusObserver
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.intentExtra
import com.tortario.qanda.core.view.setDebounceClickListener
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.common.model.webview.WebViewSendPairingKakao
import com.tortario.qanda.domain.common.model.webview.WebViewSendPairingSms
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class QandaParentPaymentActivity : QandaBaseActivity(), Billable {

    companion object {
        /**
         * The "from" extra is read back by the from delegate, which defaults to an empty string,
         * and is appended as a query parameter to the landing URL.
         */
        fun createIntent(context: Context, from: String): Intent {
            val intent = Intent(context, QandaParentPaymentActivity::class.java)
            intent.putExtra("from", from)
            return intent
        }
    }

    /**
     * Inflated on first access, which is setContentView in onCreate; every later access reuses
     * that same view tree.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityQandaParentPaymentBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    private val from by intentExtra("")

    @Inject
    lateinit var qandaPremiumManager: QandaPremiumManager

    @Inject
    lateinit var qandaPairingFirebaseLogger: QandaPairingFirebaseLogger

    @Inject
    lateinit var billy: Billy

    private val pairingViewModel: QandaPairingViewModel by viewModels()

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity starts. The result itself is ignored; any return re-queries the premium
     * status.
     */
    private val googlePlayLauncher = registerForActivityResult(GooglePlayStoreContract()) {
        qandaPremiumManager.updateQandaPremiumStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        billy.purchases
            .onEach(qandaPremiumManager::setPurchases)
            .launchIn(lifecycleScope)

        // On each status emission premiumRevoked is set from isPurchaseCancelled. A cancelled
        // purchase tells the page through onPremiumMembershipRevoked(), and any other emission
        // logs the bottom-sheet completion event.
        qandaPremiumManager.statusLiveDataView.observe(this, QandaPremiumStatusObserver {
            onPremiumStatusChanged()
            premiumRevoked = qandaPremiumManager.isPurchaseCancelled
            if (premiumRevoked) {
                callJavascript("onPremiumMembershipRevoked()")
            } else {
                qandaPairingFirebaseLogger.logEvent("pay_request_bottom_sheet_complete")
            }
        })

        // Called last, so the purchase collector and status observer already exist before the page
        // loads.
        loadData(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that refreshLoadUrl can call restoreState on recreation instead of reloading
        // the landing URL.
        binding.webView.saveState(outState)
    }

    /**
     * Back steps through the WebView's history first and leaves the activity only when no history
     * remains.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun callJavascript(method: String) {
        // The string is evaluated as script, so it must name a function the page defines; the null
        // callback discards any result.
        binding.webView.evaluateJavascript(method, null)
    }

    /**
     * Any exception from the token refresh or setup shows the error overlay. Its retry button
     * hides the overlay and reruns the whole load with the same saved state.
     */
    private fun loadData(savedInstanceState: Bundle?) {
        lifecycleScope.launchCoroutine {
            runCatching {
                refreshLoadUrl(savedInstanceState)
            }.onFailure {
                binding.error.root.visibility = View.VISIBLE
                binding.error.btnRetry.setDebounceClickListener {
                    binding.error.root.visibility = View.GONE
                    loadData(savedInstanceState)
                }
            }
        }
    }

    private var premiumRevoked: Boolean = false

    private suspend fun refreshLoadUrl(savedInstanceState: Bundle?) {
        // The refresh is forced on the IO dispatcher so the token passed to loadAuthorized is
        // current; a failure propagates to runCatching in loadData.
        if (authTokenManager.isTokenExpired()) {
            withContext(Dispatchers.IO) {
                authTokenManager.refreshToken(force = true)
            }
        }

        // When baseUrl is null the method returns without configuring or loading the WebView.
        serverConfig.baseUrl?.let { baseUrl ->
            binding.error.btnRetry.setDebounceClickListener {
                binding.webView.reload()
            }
            binding.webView.webChromeClient = object : WebChromeClient() {
                override fun getDefaultVideoPoster(): Bitmap {
                    // A blank 10x10 bitmap replaces the default poster shown for video elements
                    // before playback.
                    return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                }
            }

            binding.webView.webViewClient = object : QandaBaseWebViewClient(this@QandaParentPaymentActivity) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    lifecycleScope.launchCoroutine {
                        binding.progress.visibility = View.GONE
                        // hasError comes from QandaBaseWebViewClient; the overlay is shown only
                        // when the finished load reported an error.
                        binding.error.root.visibility = if (hasError) View.VISIBLE else View.GONE
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding.progress.visibility = View.VISIBLE
                }
            }

            binding.webView.addJavascriptInterface(object :
                QandaPairingBaseWebInterface(this@QandaParentPaymentActivity, binding.webView) {
                override fun onRevokePremiumMembership() {
                    // Without a current product id nothing is logged or launched; otherwise the id
                    // is handed to GooglePlayStoreContract.
                    val currentProductId = qandaPremiumManager.getCurrentProductId() ?: return
                    qandaPairingFirebaseLogger.logRevokeClick()
                    googlePlayLauncher.launch(currentProductId)
                }

                override fun onPremiumPaymentRequest() {
                    // nothing
                }

                override fun onSendPairingRequestKakao(targetObject: WebViewSendPairingKakao) {
                    val title = targetObject.pairingMessage
                    val imageUrl = createSchoolBadgeUrl(targetObject.schoolId)
                    val buttonName = targetObject.buttonName
                    val webUrl = targetObject.webUrl
                    val linkObject = Link(webUrl, webUrl)

                    // A null title or image URL becomes an empty string. webUrl serves as both the
                    // web and mobile-web link of the content and the single button.
                    val feedTemplate = FeedTemplate(
                        content = Content(title ?: "", imageUrl ?: "", linkObject),
                        buttons = listOf(Button(buttonName, linkObject))
                    )

                    // Success opens the share intent and tells the page. On error the failure is
                    // only logged, and the page is not notified.
                    ShareClient.instance.shareDefault(this@QandaParentPaymentActivity, feedTemplate) { shareResult, error ->
                        if (shareResult != null) {
                            startActivity(shareResult.intent)
                            callJavascript("onPairingRequestSucceeded()")
                        } else if (error != null) {
                            Timber.e(error)
                        }
                    }
                }

                override fun onSendPairingRequestSms(targetObject: WebViewSendPairingSms) {
                    // Opens the SMS composer pre-filled with the message. Success is reported to
                    // the page right after the composer starts, whether or not a message is sent.
                    startActivity(Intent(Intent.ACTION_VIEW).apply {
                        putExtra("sms_body", targetObject.smsMessage)
                        type = "vnd.android-dir/mms-sms"
                    })
                    callJavascript("onPairingRequestSucceeded()")
                }

                override fun onSendSchoolOrGradeChanged() {
                    viewModel.refresh()
                }
            }, "QandaWebView")

            // Plain string concatenation needs baseUrl to end with a slash. For example, from =
            // "menu" yields ".../pairing/landing/student?is_root=true&from=menu", with the from
            // value URL-encoded.
            if (savedInstanceState == null) {
                val loadUrl = Uri.parse("${baseUrl}pairing/landing/student?is_root=true")
                    .buildUpon()
                    .appendQueryParameter("from", from)
                    .build()
                    .toString()
                binding.webView.loadAuthorized(loadUrl, authTokenManager.getAccessToken())
            } else {
                // Recreation restores the saved history and page instead of loading the landing
                // URL again.
                binding.webView.restoreState(savedInstanceState)
            }
        }
    }

    override val isPurchaseEnabled: Boolean = true
}
