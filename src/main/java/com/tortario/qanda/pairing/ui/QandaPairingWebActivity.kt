/*
 * Hosts a web pairing page in a WebView and connects calls from that page to native actions: SMS
 * or KakaoTalk sharing, Google Play membership purchase, restore and revoke, and a profile
 * refresh. Results go back to the page by evaluating named JavaScript functions. onCreate
 * registers observers on the premium and purchase status streams before loadData runs. loadData
 * refreshes an expiring token, sets up the WebView clients and the "QandaWebView" bridge, then
 * either loads the pairing status URL with auth or restores saved WebView state. The
 * premiumRevoked flag is set by the premium status observer and read by the purchase status
 * observer to choose between the restored and registered callbacks.
 */
package com.tortario.qanda.pairing.ui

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
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.tortario.premium.web.GooglePlayStoreContract
import com.tortario.premium.web.PairingBaseWebEvent
import com.tortario.premium.web.PairingBaseWebInterface
import com.tortario.premium.web.PairingViewModel
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuthAndOptions
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.SingleCall
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.getThumbnailUrl
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.PremiumLaunchBillingFlowListener
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.payment.PremiumStatusObserver
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.properties.stringExtra
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.databinding.ActivityQandaPairingBinding
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import com.tortario.qanda.domain.common.model.webview.WebViewMembershipToStudent
import com.tortario.qanda.domain.common.model.webview.WebViewSendPairingKakao
import com.tortario.qanda.domain.common.model.webview.WebViewSendPairingSms
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

@AppDirDeepLink
@AndroidEntryPoint(BaseWebViewActivity::class)
class QandaPairingWebActivity : Hilt_QandaPairingWebActivity(), PairingBaseWebEvent, Billable {

    /**
     * The binding is inflated on first access. LazyThreadSafetyMode.NONE skips synchronization, so
     * it must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityQandaPairingBinding.inflate(layoutInflater)
    }

    /**
     * Reads the "from" intent extra, which createIntent sets, and defaults to an empty string. It
     * is sent as the "from" query parameter unless the deep link flag is set.
     */
    private val from by stringExtra("")

    private val viewModel by viewModels<PairingViewModel>()

    private val isRestorable: Boolean = true

    override fun getWebView(): WebView = binding.webView

    /**
     * Opens an SMS composer with the message body prefilled, using ACTION_VIEW and the mms-sms
     * MIME type.
     */
    override fun sendPairingRequestSms(webViewSendPairingSms: WebViewSendPairingSms) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.putExtra("sms_body", webViewSendPairingSms.messageBody)
        intent.type = "vnd.android-dir/mms-sms"
        startActivity(intent)
        // The page is told the request succeeded as soon as the composer starts, not after a
        // message is actually sent.
        runJavascript("onPairingRequestSucceeded()")
    }

    override fun sendPairingRequestKakao(webViewSendPairingKakao: WebViewSendPairingKakao) {
        val title = webViewSendPairingKakao.title
        val imageUrl = getThumbnailUrl(webViewSendPairingKakao.imageUrl)
        val buttonTitle = webViewSendPairingKakao.buttonTitle
        val link = webViewSendPairingKakao.link

        // Both the content and the button use the same link for web and mobile web. A null title
        // or image URL becomes an empty string.
        val defaultFeed = FeedTemplate(
            content = Content(
                title = title ?: "",
                imageUrl = imageUrl ?: "",
                link = Link(
                    webUrl = link,
                    mobileWebUrl = link
                )
            ),
            buttons = listOf(
                Button(
                    title = buttonTitle,
                    link = Link(
                        webUrl = link,
                        mobileWebUrl = link
                    )
                )
            )
        )
        // If sharing succeeds, the returned KakaoTalk intent is started and the page is notified.
        // If it fails, an error dialog is shown and the error is logged. When both values are
        // null, nothing happens.
        ShareClient.instance.shareDefault(
            this,
            defaultFeed
        ) { sharingResult, error ->
            if (sharingResult != null) {
                startActivity(sharingResult.intent)
                runJavascript("onPairingRequestSucceeded()")
            } else if (error != null) {
                showPairingErrorDialog()
                Logger.d(error)
            }
        }
    }

    /**
     * Passes resubscribe = true. purchase invokes this lambda from onBillingFinished with null, so
     * the event is logged and the single-button dialog appears once billing finishes.
     */
    override fun restorePremiumMembershipSubscription() {
        purchase(resubscribe = true) {
            premiumFirebaseLogger.logPremiumEvent(
                "unsub_cancel_fail_popup_view",
                "diff_store_account"
            )
            val dialog = SingleCtaButtonDialog(this)
            dialog.setTitle(R.string.premium_setting_dialog_google_play_cancel_subscription_fail)
            dialog.setMessage(getString(R.string.premium_setting_dialog_google_play_cancel_subscription_fail_desc, "Google Play"))
            dialog.setDefaultOkButton {
                premiumFirebaseLogger.logPremiumEvent(
                    "fail_popup_ok_click",
                    "diff_store_account"
                )
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Launches the Google Play contract for the current product. When there is no product ID,
     * nothing happens. The result handler on purchaseLauncher then refreshes the premium status.
     */
    override fun revokePremiumMembership() {
        premiumManager.currentProductId?.let {
            purchaseLauncher.launch(it)
        }
    }

    /**
     * Uses no SKU and resubscribe = false, so isUserCancelled checks for the absence of any
     * purchase.
     */
    override fun registerPremiumMembership() {
        purchase(throwable = { _ ->
            showPairingErrorDialog()
        })
    }

    /**
     * Refreshes the user profile on lifecycleScope. A failure is only logged, and the page
     * receives no callback either way.
     */
    override fun sendSchoolOrGradeChanged() {
        lifecycleScope.launch {
            runCatching {
                refreshMe.refreshMe()
            }.onFailure {
                Logger.d(it)
            }
        }
    }

    /**
     * Stores the student ID under "premium_child_student_id" only when the manager is in PREMIUM
     * mode, and stores -1 otherwise. For example, a studentId of 42 in PREMIUM mode stores 42, and
     * in any other mode stores -1. A null studentId leaves the stored value unchanged.
     */
    override fun restorePremiumMembershipSubscriptionToStudent(webViewMembershipToStudent: WebViewMembershipToStudent) {
        webViewMembershipToStudent.studentId?.let {
            val studentId = it.toLong()
            localStore.putLong(
                "premium_child_student_id",
                if (premiumManager.mode == PremiumManager.Mode.PREMIUM) studentId else -1L,
                false
            )
        }
        // The error dialog is the throwable callback, so it is shown when billing finishes.
        purchase(resubscribe = true) {
            showPairingErrorDialog()
        }
    }

    override fun revokePremiumMembershipToStudent() {
        premiumManager.currentProductId?.let {
            purchaseLauncher.launch(it)
        }
    }

    /**
     * Stores the student ID the same way as the restore path, then buys the SKU supplied by the
     * page without resubscribe.
     */
    override fun registerPremiumMembershipToStudent(webViewMembershipToStudent: WebViewMembershipToStudent) {
        webViewMembershipToStudent.studentId?.let {
            val studentId = it.toLong()
            localStore.putLong(
                "premium_child_student_id",
                if (premiumManager.mode == PremiumManager.Mode.PREMIUM) studentId else -1L,
                false
            )
        }
        purchase(sku = webViewMembershipToStudent.sku, throwable = {
            showPairingErrorDialog()
        })
    }

    override fun openPremiumPaymentPageExternal() {
        // not implemented
    }

    /**
     * Walks back through the WebView history first and only leaves the activity when there is no
     * history left.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var premiumFirebaseLogger: PremiumFirebaseLogger

    @Inject
    lateinit var deviceInfoRepository: DeviceInfoRepository
    
    @Inject
    lateinit var refreshMe: RefreshMeUseCase

    /**
     * Registered as a field initializer, which meets the rule that registerForActivityResult be
     * called before the activity starts. The contract result is ignored, and the premium status is
     * refreshed, which then feeds the premiumStatus observer.
     */
    private val purchaseLauncher = registerForActivityResult(GooglePlayStoreContract()) {
        premiumManager.updatePremiumStatus()
    }

    /**
     * Set to true when auto-renew was off at the last premium status emission. It decides whether
     * a completed purchase reports "restored" or "registered".
     */
    private var premiumRevoked: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Every premium status emission dismisses the progress dialog, recomputes premiumRevoked
        // and, if auto-renew is off, tells the page.
        premiumManager.premiumStatus.observe(this, PremiumStatusObserver {
            dismissProgressDialog()
            premiumRevoked = premiumManager.isAutoRenewOff()
            if (premiumRevoked) {
                runJavascript("onPremiumMembershipRevoked()")
            }
        })
        // Loading shows progress. Failed shows a toast and closes the activity. Any other status
        // reports completion to the page, with the callback chosen by premiumRevoked.
        premiumManager.purchaseStatus.observe(this, EventObserver { status ->
            if (status == PremiumStatus.Loading) {
                showProgressDialog(true)
            } else if (status is PremiumStatus.Failed) {
                dismissProgressDialog()
                showToast(R.string.error_server_unavailable)
                finish()
            } else {
                dismissProgressDialog()
                if (premiumRevoked) {
                    binding.webView.evaluateJs("onPremiumMembershipRestored()")
                } else {
                    binding.webView.evaluateJs("onPremiumMembershipRegistered()")
                }
            }
        })
        loadData(savedInstanceState)
    }

    /**
     * A failure from refreshLoadUrl shows the error layout, and its retry handler calls loadData
     * again with the same savedInstanceState. Failures inside refreshLoadUrl's own inner coroutine
     * are caught there and never reach this check.
     */
    private fun loadData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            val loaded = runCatching {
                refreshLoadUrl(savedInstanceState)
            }
            if (loaded.isFailure) {
                binding.layoutError.root.visibility = View.VISIBLE
                binding.layoutError.retryButton.throttleSingleClick {
                    binding.layoutError.root.visibility = View.GONE
                    loadData(savedInstanceState)
                }
            }
        }
    }

    private suspend fun refreshLoadUrl(savedInstanceState: Bundle?) {
        // The token is refreshed on the IO dispatcher before any WebView setup, so a refresh
        // failure surfaces through loadData's error layout.
        if (authTokenManager.isTokenExpiring()) {
            withContext(Dispatchers.IO) {
                authTokenManager.refreshToken(forceRefresh = true)
            }
        }

        // Trailing slashes are trimmed so the path joins cleanly. For example, "base/" becomes
        // "base/pairing/status".
        localStore.qandaWebUrl.trimEnd('/').let {
            if (it != null) {
                // Once setup starts, the retry button reloads the page instead of rerunning
                // loadData. If loadData later sees a failure, it rebinds the button.
                binding.layoutError.retryButton.throttleSingleClick {
                    binding.webView.reload()
                }
                // When a page finishes loading, the progress bar is hidden and the error layout is
                // shown according to the client's isError flag.
                binding.webView.webViewClient = object : QandaBaseWebViewClient(this) {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        binding.progressBar.visibility = View.GONE
                        if (isError) {
                            binding.layoutError.root.visibility = View.VISIBLE
                        } else {
                            binding.layoutError.root.visibility = View.GONE
                        }
                    }
                }
                binding.webView.webChromeClient = object : WebChromeClient() {
                    override fun getDefaultVideoPoster(): Bitmap? {
                        // A 10x10 bitmap is supplied in place of the WebView's default video
                        // poster.
                        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                    }
                }
                // The page reaches this bridge as "QandaWebView". Its goBack closes the activity
                // rather than navigating the WebView history.
                binding.webView.addJavascriptInterface(
                    object : PairingBaseWebInterface(this, binding.webView) {
                        override fun goBack() {
                            finish()
                        }
                    },
                    "QandaWebView"
                )
                // Passing true clears disk files as well as the in-memory cache.
                binding.webView.clearCache(true)
                // With from set to "settings", the URL is
                // ".../pairing/status?is_root=true&from=settings". When is_deep_link_flag is true,
                // from becomes "pay_request_link". An empty from yields "from=".
                val url = Uri.parse("$it/pairing/status?is_root=true")
                    .buildUpon()
                    .appendQueryParameter(
                        "from", if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                            "pay_request_link"
                        } else {
                            from
                        }
                    )
                    .build().toString()
                // The token is checked again right before loading. Any failure here is swallowed
                // by runCatching, so the error layout is not shown.
                lifecycleScope.launch {
                    runCatching {
                        if (authTokenManager.isTokenExpiring()) {
                            withContext(Dispatchers.IO) {
                                authTokenManager.refreshToken(forceRefresh = true)
                            }
                        }

                        // A fresh start loads the URL with the access token and a device ID
                        // header. A recreated activity restores the state that onSaveInstanceState
                        // saved.
                        if (savedInstanceState == null) {
                            binding.webView.loadUrlWithAuthAndOptions(
                                url,
                                authTokenManager.getAccessToken(),
                                Pair("X-Android-DeviceID", deviceInfoRepository.getDeviceId())
                            )
                        } else {
                            binding.webView.restoreState(savedInstanceState)
                        }
                    }
                }
            }
        }
    }

    private fun showPairingErrorDialog() {
        val builder = MaterialAlertDialogBuilder(this, 0)
        builder.setTitle(R.string.premium_setting_question_server_error_dialog_title)
        builder.setMessage(R.string.premium_setting_question_server_error_dialog_description)
        builder.setPositiveButton(
            R.string.button_ok
        ) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Shared by every purchase call. Each billing launch goes through its throttledCall.
     */
    private val singleCall = SingleCall()

    /**
     * Saves the WebView's state so that a recreated activity restores it instead of reloading the
     * URL.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    /**
     * The throwable callback is invoked with null from onBillingFinished, not from onError, which
     * only shows a toast. isUserCancelled treats auto-renew being off as cancelled when
     * resubscribing, and otherwise treats the absence of any purchase as cancelled.
     */
    private fun purchase(
        sku: String? = null,
        resubscribe: Boolean = false,
        throwable: (Long?) -> Unit,
    ) {
        singleCall.throttledCall {
            premiumManager.launchBillingFlow(
                this,
                sku = sku,
                listener = object : PremiumLaunchBillingFlowListener {
                    // Shows a single-button Google Play install dialog when billing starts.
                    override fun onBillingStarted() {
                        val dialog = SingleCtaButtonDialog(this@QandaPairingWebActivity)
                        dialog.setTitle(R.string.premium_setting_dialog_google_play_install_title)
                        dialog.setMessage(getString(R.string.premium_setting_dialog_google_play_install_description, "Google Play"))
                        dialog.setDefaultOkButton {
                            dialog.dismiss()
                        }
                        dialog.show()
                    }

                    override fun onBillingFinished() {
                        throwable(null)
                    }

                    override fun onError(throwable: Throwable) {
                        showToast(R.string.error_server_unavailable)
                    }

                    override fun isUserCancelled(): Boolean {
                        return if (resubscribe) {
                            premiumManager.isAutoRenewOff()
                        } else {
                            !premiumManager.hasPurchase()
                        }
                    }

                    // The logged event name depends on resubscribe.
                    override fun onSuccess() {
                        premiumFirebaseLogger.logPremiumEvent(
                            if (resubscribe) {
                                "premium_page_pay_bottom_sheet_view"
                            } else {
                                "pay_landing_pay_bottom_sheet_view"
                            },
                            null
                        )
                    }
                }
            )
        }
    }

    /**
     * Passes createTaskStack the main intent with page set to "history", followed by this
     * activity's intent. That intent has no from extra, so from falls back to an empty string.
     */
    object DeepLinkTaskBuilder {
        @AppDeepLink
        @JvmStatic
        fun intentFromNotification(context: Context) =
            context.createTaskStack(arrayOf(AppNavigatorProvider.appNavigator.createMainIntent(context).apply {
                putExtra("page", "history")
            }, Intent(context, QandaPairingWebActivity::class.java)))
    }

    /**
     * Evaluates the code without a result callback, so any return value from the page is
     * discarded.
     */
    private fun runJavascript(code: String) {
        binding.webView.evaluateJavascript(code, null)
    }

    companion object {
        /**
         * This is the entry point that sets the "from" extra read by the from property.
         */
        fun createIntent(context: Context, from: String) =
            Intent(context, QandaPairingWebActivity::class.java).apply {
                putExtra("from", from)
            }
    }
}
