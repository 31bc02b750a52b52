/*
 * Shows the premium paywall as a web page in a WebView and handles the page's JavaScript callbacks
 * for buying, restoring, cancelling, redirects and videos. onCreate sets up the WebView clients
 * and the bridge, then watches two streams from premiumManager. purchaseStatus reports the outcome
 * of a billing flow: it shows progress, opens the completion screen, or shows an error and
 * finishes. premiumStatus decides whether a current subscriber goes to the manage page or the
 * paywall URL is built and loaded. Every billing request goes through purchasePlan, which shares
 * one SingleCall throttle, and DeepLinkTaskBuilder opens the purchase screen from notification and
 * web links.
 */
package com.tortario.premium.paywall

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.tortario.premium.PremiumPurchasePlanContract
import com.tortario.premium.PremiumPurchasePlanDialogFragment
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.premium.R
import com.tortario.premium.completed.PremiumPurchaseCompletedActivity
import com.tortario.premium.databinding.ActvPremiumPaywallBinding
import com.tortario.premium.web.ParentPaymentActivity
import com.tortario.premium.web.PremiumWebActivity
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.log.QandaPairingFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.SingleCall
import com.tortario.qanda.baseapp.util.WebDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.markDeepLinkRestarted
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.putExtras
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.util.payment.PlayStoreUriUtil
import com.tortario.qanda.baseapp.util.payment.PremiumLaunchBillingFlowListener
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.payment.PremiumStatusObserver
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.properties.longExtraDefault
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewPurchaseMembership
import com.tortario.qanda.domain.common.model.webview.WebViewVideo
import com.tortario.qanda.domain.membership.model.PremiumProductCodes
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Hilt builds this activity on BaseWebViewActivity, and the activity serves as the
 * JavaScript-bridge event handler, the plan-dialog contract and a Billable, so those callers reach
 * the overrides below.
 */
@AndroidEntryPoint(BaseWebViewActivity::class)
@AppDirDeepLink("premium/paywall")
class PremiumPaywallActivity : Hilt_PremiumPaywallActivity(),
    PremiumPaywallWebViewInterfaceEvent, PremiumPurchasePlanContract, Billable {

    companion object

    /**
     * Builds the back stack for the premium/paywall app and web deep links: the main intent sits
     * below the premium purchase intent, so backing out of the purchase screen lands on the main
     * screen.
     */
    object DeepLinkTaskBuilder {
        @JvmStatic
        @AppDeepLink("premium/paywall")
        @WebDeepLink("/premium/paywall")
        fun intentFromNotification(context: Context): TaskStackBuilder {
            // The store is read only for the landing URL, and a built-in default is used when no
            // value is stored.
            val localStore = LocalStore(context)
            return context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context).apply {
                        // The main intent carries page=no_popup and is marked as a restarted deep
                        // link before it goes into the stack.
                        putExtras(
                            "page" to "no_popup",
                        )
                    }.markDeepLinkRestarted(),
                    AppNavigatorProvider.premiumNavigator
                        .createPremiumPurchaseIntent(
                            context,
                            PremiumPurchaseNavigation.Premium.Landing(
                                localStore.getString(
                                    "qanda_premium_membership_landing_web_url",
                                    "https://premium-membership.example/landing/premium"
                                ),
                                false
                            )
                        )
                )
            )
        }
    }

    /**
     * Set in onCreate by setContentView, so getWebView and every binding access must come after
     * that point or the lateinit throws.
     */
    private lateinit var binding: ActvPremiumPaywallBinding

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var premiumFirebaseLogger: PremiumFirebaseLogger

    @Inject
    lateinit var qandaWebViewHeadersProvider: QandaWebViewHeadersProvider

    @Inject
    lateinit var billy: Billy

    private val viewModel by viewModels<PremiumPaywallActivityViewModel>()

    override val isContactActivity = true

    /**
     * Both are read from intent extras on demand, and onCreate treats a content id of -1 as
     * absent.
     */
    private val fromContentId by longExtraDefault()
    private val from by stringExtraDefault()
    /**
     * Registered while the activity is being constructed, as the result API requires. Whatever the
     * launched screen returns, the paywall finishes, so redirectToExternal and redirectAndFinish
     * both close this activity when they return.
     */
    private val purchaseLauncher = registerForActivityResult(PremiumPurchaseResultContract()) {
        finish()
    }

    /**
     * The base class uses this to reach the WebView, so it is valid only after binding is set.
     */
    override fun getWebView(): WebView = binding.webview

    /**
     * query params
     *  features: string
     *   - FREE_TRIAL: free trial 노출시.
     *   - WEBVIEW_CTA: WebView형태 CTA.
     *  opened_from: 유입 경로
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ActvPremiumPaywallBinding>(
            this, R.layout.actv_premium_paywall
        )

        // The entry source is logged only for deep-link launches, and a missing from extra skips
        // it.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            intent.getStringExtra("from")?.let {
                premiumFirebaseLogger.setEnteredFromRaw(it)
            }
        }

        // Logger params are set before any page loads, so the view and exit events carry them.
        // startTime is reset each time the activity is created.
        if (fromContentId != -1L) {
            premiumFirebaseLogger.params.fromContentId = fromContentId
        }
        premiumFirebaseLogger.params.startTime = System.currentTimeMillis()

        binding.webview.webChromeClient = object : WebChromeClient() {
            // Replaces the WebView's default video poster with a blank 10×10 ARGB bitmap.
            override fun getDefaultVideoPoster(): Bitmap? {
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar hides only at exactly 100; at 99, for example, it stays visible.
                binding.progressBar.isVisible = newProgress != 100
                // The animated setProgress(int, boolean) overload exists only from API 24, so
                // older devices set progress without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.progressBar.setProgress(newProgress, true)
                } else {
                    binding.progressBar.progress = newProgress
                }
            }
        }

        binding.webview.webViewClient = object : QandaBaseWebViewClient(this) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // isError comes from the base client, and the error layout is shown or hidden on
                // every page finish, so a successful reload hides it again.
                binding.error.root.isVisible = isError
            }
        }

        // The click is throttled, so rapid taps do not stack reloads.
        binding.error.retryButton.throttleSingleClick {
            binding.webview.reload()
        }

        // The page reaches this object as window.QandaWebView, and the bridge sends its events
        // back through this activity, which it receives as its callback.
        PremiumPaywallWebViewInterfaceImp(binding.webview, this, this).apply {
            binding.webview.addJavascriptInterface(this, "QandaWebView")
        }

        // Handles the result of a billing flow. Loading shows progress; any Using state counts as
        // success; every other state is treated as a failure that cancels and closes the paywall.
        premiumManager.purchaseStatus.observe(this, EventObserver { status ->
            when (status) {
                PremiumStatus.Loading -> {
                    showProgressDialog(true)
                }
                is PremiumStatus.Using -> {
                    dismissProgressDialog()

                    // The value 1 equals RESULT_FIRST_USER, and it is set before finish so the
                    // caller receives it.
                    setResult(1)

                    // Only the FreeTrial object counts as a trial; any other Using subtype is
                    // logged as a regular payment.
                    val isFreeTrial = status == PremiumStatus.Using.FreeTrial
                    premiumFirebaseLogger.logEventName(
                        if (isFreeTrial)
                            "pay_complete_trial"
                        else
                            "pay_complete_regular"
                    )
                    startActivity(
                        PremiumPurchaseCompletedActivity.createIntent(this, isFreeTrial)
                    )
                    finish()
                }
                else -> {
                    dismissProgressDialog()
                    showToast(this, R.string.error_message_network_error)
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        })

        // Decides what the paywall shows from the membership state. The first value arrives either
        // at once or after the billing-connection refresh below.
        premiumManager.premiumStatus.observe(
            this, PremiumStatusObserver {
                dismissProgressDialog()
                when (it) {
                    is PremiumStatus.Using -> {
                        // finish only schedules the close, so the startActivity call after it
                        // still opens the manage page.
                        finish()

                        // The path is appended with no separator, so the stored base URL must end
                        // with a slash.
                        val webPath =
                            localStore.getQandaAiUserWebLandingUrl() + "premium/manage?is_root=true"
                        val webEntry = PremiumPurchaseNavigation.Premium.PaymentHistory(webPath)
                        startActivity(
                            PremiumWebActivity.createIntent(
                                this,
                                webEntry,
                                true,
                            )
                        )
                    }
                    else -> {
                        // Free trial is offered only for the FreeTrialAvailable state; every other
                        // non-subscriber state gets the regular paywall.
                        val showFreeTrial = (it is PremiumStatus.NotUsing.FreeTrialAvailable)

                        PremiumFirebaseLogger.logEventWithParams(premiumFirebaseLogger, "new_pay_view")

                        // The paywall page sits at the landing URL plus /paywall, using the same
                        // stored key and default as the deep-link builder.
                        val baseUrl = localStore.getString(
                            "qanda_premium_membership_landing_web_url",
                            "https://premium-membership.example/landing/premium"
                        ) + "/paywall"

                        val uriBuilder = baseUrl.toUri().buildUpon()
                        // appendQueryParameter encodes values, so with a free trial and from=home
                        // the query becomes features=WEBVIEW_CTA%2CFREE_TRIAL&opened_from=home.
                        uriBuilder.appendQueryParameter(
                            "features",
                            if (showFreeTrial) "WEBVIEW_CTA,FREE_TRIAL" else "WEBVIEW_CTA"
                        )
                        // With no from extra, opened_from is left out entirely.
                        from?.let { from ->
                            uriBuilder.appendQueryParameter("opened_from", from)
                        }

                        // loadWeb can suspend on a token refresh, so it runs in lifecycleScope and
                        // is cancelled if the activity is destroyed first.
                        lifecycleScope.launch {
                            loadWeb(uriBuilder.build().toString())
                        }
                    }
                }
            }
        )

        // premiumStatus가 아직 없으면 결제 모듈이 연결된 뒤 상태를 갱신한다.
        if (premiumManager.premiumStatus.value == null) {
            // Only true values pass, so showing progress and refreshing happen each time the
            // connection comes up, and the refreshed status then reaches the premiumStatus
            // observer above. The collection lasts as long as the lifecycle.
            billy.isConnected
                .filter { it }
                .onEach {
                    showProgressDialog(true)
                    premiumManager.updatePremiumStatus()
                }.launchIn(lifecycleScope)
        }
    }

    private suspend fun loadWeb(url: String) {
        // A failed token refresh is swallowed and the page is still loaded; other failures are
        // dropped here, with no error shown.
        kotlin.runCatching {
            // The refresh is forced only when the token is about to expire, and it runs on the IO
            // dispatcher so the main thread is not blocked.
            if (authTokenManager.isTokenExpiring()) {
                kotlin.runCatching { withContext(Dispatchers.IO) { authTokenManager.refreshToken(forceRefresh = true) } }
            }
            // This runs back on the main thread after withContext returns, and the headers are
            // requested only after the refresh attempt has finished.
            binding.webview.loadUrl(url, qandaWebViewHeadersProvider.getHeaders())
        }
    }

    override fun onStop() {
        // Logged on every stop, so moving to the billing sheet, another screen or the background
        // also records an exit.
        PremiumFirebaseLogger.logEventWithParams(premiumFirebaseLogger, "new_pay_exit")
        super.onStop()
    }

    override fun redirectTo(redirect: PremiumRedirect) {
        // Opens the parent payment screen and tags its from extra with the parent-button source
        // from the pairing logger.
        val intent = Intent(
            this, ParentPaymentActivity::class.java
        ).apply {
            putExtra("from", QandaPairingFirebaseLogger.From.PREMIUM_LP_PARENT_BUTTON.value)
        }
        startActivity(intent)
    }

    override fun redirectToExternal(redirect: PremiumRedirect) {
        // Opens the manage flow for the given URL; when it returns, the launcher callback finishes
        // this activity.
        purchaseLauncher.launch(PremiumPurchaseNavigation.Premium.Manage(redirect.url))
    }

    override fun redirectAndFinish(redirect: PremiumRedirect) {
        // Opens the cancel flow for the given URL; the finish in the method name comes from the
        // purchaseLauncher callback.
        purchaseLauncher.launch(PremiumPurchaseNavigation.Premium.Cancel(redirect.url))
    }

    // region billing
    private val singleCall = SingleCall()

    /**
     * Runs a billing flow through the shared singleCall, so overlapping requests from any entry
     * point are throttled together. Either codes or sku identifies the product. cancell switches
     * the user-cancelled check and the success event between cancel/restore mode and purchase
     * mode. runOnError is invoked when the listener reports onBillingFinished.
     */
    private fun purchasePlan(
        codes: PremiumProductCodes? = null,
        cancell: Boolean = false,
        sku: String? = null,
        runOnError: () -> Unit
    ) {
        singleCall.throttledCall {
            premiumManager.launchBillingFlow(this,
                codes,
                sku,
                object : PremiumLaunchBillingFlowListener {
                    override fun onBillingStarted() {
                        // Shows a single-button dialog with the loading message, formatted with
                        // the store name, that closes when OK is tapped.
                        SingleCtaButtonDialog(this@PremiumPaywallActivity).apply {
                            setTitle(R.string.payment_billing_error_title)
                            setMessage(
                                getString(
                                    R.string.payment_loading_content,
                                    "Google Play"
                                )
                            )
                            setDefaultOkButton { dismiss() }
                        }.show()
                    }

                    override fun onBillingFinished() {
                        runOnError()
                    }

                    override fun isUserCancelled(): Boolean {
                        // In cancel mode, the flow counts as cancelled by the user when auto-renew
                        // is off. In purchase mode, it counts as cancelled when no purchase
                        // exists.
                        return if (cancell) {
                            premiumManager.isAutoRenewOff()
                        } else {
                            premiumManager.hasPurchase().not()
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        // Errors only show a toast; runOnError is not invoked here.
                        showToast(
                            this@PremiumPaywallActivity,
                            R.string.error_message_network_error
                        )
                    }

                    override fun onSuccess() {
                        // The success event name depends on cancel mode, and the event is logged
                        // with a null second argument.
                        premiumFirebaseLogger.logPremiumEvent(
                            if (cancell) {
                                "premium_page_pay_bottom_sheet_view"
                            } else {
                                "pay_landing_pay_bottom_sheet_view"
                            },
                            null
                        )
                    }
                })
        }
    }
    // endregion

    @SuppressLint("StringFormatInvalid")
    override fun restorePremiumMembershipSubscription() {
        // Uses cancel mode with no product, so success and cancellation follow the auto-renew
        // checks. The failure popup logs both its view and its OK click under diff_store_account.
        purchasePlan(cancell = true, sku = null) {
            premiumFirebaseLogger.logPremiumEvent(
                "unsub_cancel_fail_popup_view",
                "diff_store_account"
            )

            val billingDialog = SingleCtaButtonDialog(this).apply {
                setTitle(R.string.payment_billing_restore_error_title)
                setMessage(getString(R.string.payment_billing_restore_error_message, "Google Play"))
                setDefaultOkButton {
                    premiumFirebaseLogger.logPremiumEvent(
                        "fail_popup_ok_click",
                        "diff_store_account"
                    )
                    dismiss()
                }
            }
            billingDialog.show()
        }
    }

    override fun registerPremiumMembershipToStudent() {
        // A premiumStatus that is still null counts as regular, not trial.
        val showFreeTrial = (premiumManager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable)
        premiumFirebaseLogger.logEventName(
            if(showFreeTrial)
                "pay_landing_pay_click_trial"
            else
                "pay_landing_pay_click_regular"
        )
        // Product codes come from the current userStatus and are null when it is missing. The flow
        // and its failure popup match registerPremiumMembership.
        purchasePlan(premiumManager.userStatus?.membershipProductCodes, false, null) {
            premiumFirebaseLogger.logPremiumEvent(
                "pay_fail_popup_view",
                "diff_qanda_account"
            )

            val billingDialog = SingleCtaButtonDialog(this).apply {
                setTitle(R.string.payment_billing_error_title)
                setMessage(getString(R.string.payment_billing_error_message).format("Google Play"))
                setDefaultOkButton {
                    premiumFirebaseLogger.logPremiumEvent(
                        "fail_popup_ok_click",
                        "diff_qanda_account"
                    )
                    dismiss()
                }
            }
            billingDialog.show()
        }
    }

    override fun registerPremiumMembership() {
        // The click event is logged before billing starts, so it is recorded even if singleCall
        // throttles the call.
        val showFreeTrial = (premiumManager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable)
        premiumFirebaseLogger.logEventName(
            if(showFreeTrial)
                "pay_landing_pay_click_trial"
            else
                "pay_landing_pay_click_regular"
        )
        // Starts the regular purchase flow with the user's membership codes. A failure shows the
        // billing error dialog, and its view and OK click are logged under diff_qanda_account.
        purchasePlan(premiumManager.userStatus?.membershipProductCodes, false, null) {
            premiumFirebaseLogger.logPremiumEvent(
                "pay_fail_popup_view",
                "diff_qanda_account"
            )

            val billingDialog = SingleCtaButtonDialog(this).apply {
                setTitle(R.string.payment_billing_error_title)
                setMessage(getString(R.string.payment_billing_error_message).format("Google Play"))
                setDefaultOkButton {
                    premiumFirebaseLogger.logPremiumEvent(
                        "fail_popup_ok_click",
                        "diff_qanda_account"
                    )
                    dismiss()
                }
            }
            billingDialog.show()
        }
    }

    /**
     * Called from the plan dialog with explicit product codes; otherwise it behaves like the
     * register methods, including the failure popup and its logging.
     */
    override fun onPurchaseRequested(codes: PremiumProductCodes) {
        purchasePlan(codes, false, null) {
            premiumFirebaseLogger.logPremiumEvent(
                "pay_fail_popup_view",
                "diff_qanda_account"
            )

            val billingDialog = SingleCtaButtonDialog(this).apply {
                setTitle(R.string.payment_billing_error_title)
                setMessage(getString(R.string.payment_billing_error_message).format("Google Play"))
                setDefaultOkButton {
                    premiumFirebaseLogger.logPremiumEvent(
                        "fail_popup_ok_click",
                        "diff_qanda_account"
                    )
                    dismiss()
                }
            }
            billingDialog.show()
        }
    }

    override fun retry() {
        // requireNotNull throws IllegalArgumentException when no user status is loaded, so the
        // plan dialog opens only for a known user.
        val userStatus = requireNotNull(premiumManager.userStatus)
        val showFreeTrial = (premiumManager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable)
        val dialog = PremiumPurchasePlanDialogFragment.newInstance(userStatus, showFreeTrial)
        dialog.showDialog(supportFragmentManager)
    }

    override fun goBack2() {
        // Result code 2 is returned to the caller, and the paywall closes.
        setResult(2)
        finish()
    }

    @SuppressLint("StringFormatInvalid")
    override fun revokePremiumMembership() {
        // Asks the user to confirm unsubscribing. If auto-renew is on, the user is sent to the
        // history deep link and then to the store's subscription page; otherwise a store-account
        // failure popup is shown.
        premiumFirebaseLogger.logAction("unsub_popup_view")

        val dialog = SingleCtaButtonDialog(this).apply {
            setTitle(R.string.scoreboard_refresh_title)
            setMessage(context.getString(R.string.payment_unsubscribe_pay_utug_message))
            setOutsideCancelButton(R.string.payment_unsubscribe_pay_canel) {
                premiumFirebaseLogger.logAction("unsub_popup_remain_click")
            }
            setOkButton(getString(R.string.parents_fee_cancel_pay_btn, "Google Play")) {
                premiumFirebaseLogger.logAction("unsub_popup_unsub_click")
                dismiss()
                if (premiumManager.isAutoRenewing()) {
                    openDeepLink("qanda://home/history")

                    // Any null in the chain from userStatus to the mapped product id skips the
                    // store page without a message. The store intent uses FLAG_ACTIVITY_NEW_TASK.
                    premiumManager.userStatus?.currentSubscription?.plan?.productCode?.let { it ->
                        premiumManager.mapProductId(it)?.let { productId ->
                            this@PremiumPaywallActivity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    PlayStoreUriUtil.getUri(
                                        productId,
                                        this@PremiumPaywallActivity.packageName
                                    )
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                    }
                } else {
                    premiumFirebaseLogger.logPremiumEvent(
                        "unsub_fail_popup_view",
                        "diff_store_account"
                    )

                    val billingDialog = SingleCtaButtonDialog(this@PremiumPaywallActivity).apply {
                        setTitle(R.string.payment_billing_cancel_error_title)
                        setMessage(
                            getString(
                                R.string.payment_billing_cancel_error_message,
                                "Google Play"
                            )
                        )
                        setDefaultOkButton {
                            premiumFirebaseLogger.logPremiumEvent(
                                "fail_popup_ok_click",
                                "diff_store_account"
                            )
                            dismiss()
                        }
                    }
                    billingDialog.show()
                }
            }
        }
        // Back presses cannot cancel the confirmation dialog, so the user must answer through its
        // buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun showVideo(webViewVideo: WebViewVideo) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(webViewVideo.videoUrl.orEmpty().toUri(), "video/*")
        }
        startActivity(intent)
    }

    override fun showExplanationVideo(webViewExplanationVideo: WebViewExplanationVideo) {
        // Opens the in-app explanation video for the given solution id and tags the entry source
        // as paywall_sample.
        val intent = AppNavigatorProvider.videoExplanationNavigator
            .createVideoExplanationIntent(webViewExplanationVideo.videoSolutionId, this)
            .apply {
                putExtra("from", "paywall_sample")
            }
        startActivity(intent)
    }

    override fun purchasePremiumMembership(membership: WebViewPurchaseMembership) {
        // A web-page purchase identified only by sku, in purchase mode. Its failure dialog logs
        // nothing, unlike the other purchase entry points.
        purchasePlan(sku = membership.sku, runOnError = {
            val billingDialog = SingleCtaButtonDialog(this).apply {
                setTitle(R.string.payment_billing_error_title)
                setMessage(getString(R.string.payment_billing_error_message).format("Google Play"))
                setDefaultOkButton { dismiss() }
            }
            billingDialog.show()
        })
    }

    override fun onBackPressed() {
        // Ordinary back applies only while the error layout is visible. Otherwise the activity
        // stays open and writes a navigation:back session item with an empty JSON object for the
        // page to handle.
        if (binding.error.root.isVisible) {
            super.onBackPressed()
        } else {
            binding.webview.setSessionItem(
                "navigation:back",
                "{}"
            )
        }
    }
}
