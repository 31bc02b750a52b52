/*
 * Hosts the premium subscription web pages in a WebView and connects them to native billing,
 * navigation, sharing and analytics. The screen to show comes from the intent, or defaults to the
 * landing page. A JavaScript bridge sends page actions back to the activity's callbacks. Two
 * observers on the premium manager share one captured flag. The first retitles the toolbar and
 * loads the page. The second reacts to purchase outcomes by showing a dialog, opening the
 * completion screen or closing with a result. Purchases go through one shared guard, and the
 * store's purchase updates are forwarded to the manager.
 */
package com.tortario.premium.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.tortario.premium.QandaPremiumPurchasePlanContract
import com.tortario.premium.QandaPremiumPurchasePlanDialogFragment
import com.tortario.premium.QandaPremiumPurchaseResultContract
import com.tortario.premium.R
import com.tortario.premium.completed.QandaPremiumPurchaseCompletedActivity
import com.tortario.premium.databinding.ActvQandaPremiumWebBinding
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.log.QandaPairingFirebaseLogger
import com.tortario.qanda.baseapp.log.QandaPremiumFirebaseLogger
import com.tortario.qanda.baseapp.log.QandaPremiumFirebaseLoggerParams
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.QandaPremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewAbTestManager
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuthorization
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.PreventMultipleCall
import com.tortario.qanda.baseapp.util.createTaskStackBuilder
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.util.payment.QandaPremiumManager
import com.tortario.qanda.baseapp.util.payment.QandaPremiumStatus
import com.tortario.qanda.baseapp.util.payment.QandaPremiumStatusObserver
import com.tortario.qanda.core.app.toast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.extra
import com.tortario.qanda.core.properties.nullableExtra
import com.tortario.qanda.core.view.click
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewVideo
import com.tortario.qanda.domain.membership.model.QandaPremiumMembershipProductCodes
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Activity that is both the web bridge's event sink and the purchase-plan dialog's callback
 * target. Its toolbar title, icon and back behaviour all depend on which
 * QandaPremiumPurchaseNavigation is current.
 */
@AppDirDeepLink
class QandaPremiumWebActivity : Hilt_QandaPremiumWebActivity<ActvQandaPremiumWebBinding, QandaPremiumWebActivityViewModel>(), QandaPremiumLandingWebViewInterfaceEvent, QandaPremiumPurchasePlanContract, Billable {

    @Inject
    lateinit var qandaPremiumManager: QandaPremiumManager
    @Inject
    lateinit var qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger

    @Inject
    lateinit var qandaPairingFirebaseLogger: QandaPairingFirebaseLogger

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var billy: Billy

    /**
     * Fixed layout used by the base class; it supplies the binding's toolbar, webview, progressBar
     * and error views used below.
     */
    override val layoutResId: Int = R.layout.actv_qanda_premium_web
    override val viewModel by viewModels<QandaPremiumWebActivityViewModel>()
    override val useAppToolbar: Boolean = true
    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the activity starts. When the user comes back from the store page, the premium status
     * is refreshed so the observers in onCreate can react.
     */
    private val googlePlayStoreLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(GooglePlayStoreContract()) {
            qandaPremiumManager.refreshQandaPremiumStatus()
        }
    /**
     * Becomes true on the first onPageFinished and is never set back to false. It decides whether
     * a back press is handed to the page's JavaScript.
     */
    private var pageLoaded = false
    /**
     * Screen currently shown. It starts from the intent or the landing default, and switches to
     * PaymentHistory once the user is subscribed. onBackPressed, goBack and the share link all
     * read it.
     */
    private var currentNavigation: QandaPremiumPurchaseNavigation? = null

    // Read from the intent extras under the property names "navigation" and "hasAppToolbar"
    private val navigation: QandaPremiumPurchaseNavigation? by nullableExtra()

    /**
     * Defaults to true when the intent carries no such extra, so callers that omit it get the
     * toolbar.
     */
    private val hasAppToolbar: Boolean by extra(true)

    /**
     * Used for the cancel and manage screens, which open as new instances of this activity. A
     * result reporting a change reloads this page so it reflects the new membership state.
     */
    private val purchaseResultLauncher: ActivityResultLauncher<QandaPremiumPurchaseNavigation> =
        registerForActivityResult(QandaPremiumPurchaseResultContract()) { isChanged ->
            if (isChanged) {
                binding.webview.reload()
            }
        }

    /**
     * Throws if the manager has no cached user status yet, so this must only run after the status
     * has loaded. The plan dialog is told whether a free trial is still offered.
     */
    override fun onRegisterGroupPurchase() {
        val userStatus = requireNotNull(qandaPremiumManager.userStatus)
        val isFreeTrialAvailable =
            qandaPremiumManager.statusLiveDataView.value is QandaPremiumStatus.NotUsing.FreeTrialAvailable

        QandaPremiumPurchasePlanDialogFragment.newInstance(isFreeTrialAvailable, userStatus)
            .show(supportFragmentManager)
    }

    /**
     * One guard shared by every purchase path, so the landing, plan-dialog and restore flows all
     * go through the same instance.
     */
    private val preventMultipleCall = PreventMultipleCall()

    @SuppressLint("JavascriptInterface", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the toolbar enabled it starts in the landing style; without it the toolbar stays
        // hidden. A later subscribed status also hides it.
        if (hasAppToolbar) {
            binding.toolbar.setTitle(R.string.qanda_premium_landing_title)
            binding.toolbar.setNavigationIcon(R.drawable.ic_nav_dismiss)
        } else {
            binding.toolbar.isVisible = false
        }

        // Collection is tied to lifecycleScope, so store updates reach the manager only while this
        // activity is alive.
        billy.purchaseUpdates
            .onEach(qandaPremiumManager::onPurchasesUpdated)
            .launchIn(lifecycleScope)

        // Null entries are skipped. Any real billing error clears the loading indicator that a
        // Loading status switched on.
        billy.billingErrors
            .filter { it != null }
            .onEach { hideLoading() }
            .launchIn(lifecycleScope)

        // Example: an intent without a "navigation" extra opens Landing on the stored premium web
        // URL, with false as its second argument.
        currentNavigation = navigation
            ?: QandaPremiumPurchaseNavigation.Landing(localStore.qandaPremiumWebUrl, false)

        // Routes the toolbar's dismiss icon through the same logging and back logic as the system
        // back button.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // The page reaches this object as the JavaScript global named "QandaWebView". This
        // activity is passed for both callback parameters, so page actions arrive in the overrides
        // below.
        binding.webview.addJavascriptInterface(
            QandaPremiumLandingWebViewInterfaceImp(
                binding.webview,
                this,
                this
            ),
            "QandaWebView"
        )
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar stays visible until loading reaches 100. For example, progress 40 shows
                // it at 40, and 100 hides it.
                binding.progressBar.isVisible = newProgress != 100
                // The animated setProgress overload only exists from API 24; older versions set
                // the value without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.progressBar.setProgress(newProgress, true)
                } else {
                    binding.progressBar.progress = newProgress
                }
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                // Supplies a blank 10×10 bitmap as the poster shown before a page video starts
                // playing.
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
            }
        }
        binding.webview.webViewClient = object : QandaBaseWebViewClient(this) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Shows the error overlay when the base client's isError flag was set during this
                // load, and resets the progress bar for the next load.
                binding.error.root.isVisible = isError
                binding.progressBar.progress = 0
                pageLoaded = true
            }

        }
        // Passing true also removes cached disk files, so the pages are fetched fresh on every
        // creation.
        binding.webview.clearCache(true)
        // The retry button only reloads the current URL; it does not rebuild the query string.
        binding.error.btnRetry.click { binding.webview.reload() }
        // Captured by both observers. The status-view observer copies the manager's
        // cancelRequested into it, and the event observer reads it to choose between the
        // cancel-success dialog and the completion screen.
        var cancelRequested = false
        // Runs on every status emission, not only the first. Each emission with no saved state
        // calls loadData again.
        qandaPremiumManager.statusLiveDataView.observe(this, QandaPremiumStatusObserver { status ->
            if (status is QandaPremiumStatus.Using) {
                // A subscribed user is moved away from any landing, cancel or manage screen to the
                // management page under the premium web URL, with the toolbar hidden.
                currentNavigation = QandaPremiumPurchaseNavigation.PaymentHistory(
                    localStore.qandaPremiumWebUrl + "premium/manage?is_root=true"
                )
                binding.toolbar.isVisible = false
            }
            // PaymentHistory and Parents-free cases fall to else and keep the current toolbar.
            // Only Landing also logs a paywall view and tags later purchases as coming from the
            // landing page.
            when (currentNavigation) {
                is QandaPremiumPurchaseNavigation.Landing -> {
                    qandaPremiumFirebaseLogger.logRawEvent(
                        "premium_paywall_view",
                        "qp_paywall_ui_version" to 1
                    )
                    qandaPremiumFirebaseLogger.params.purchasedFrom =
                        QandaPremiumFirebaseLogger.PurchasedFrom.PAY_LANDING.value
                    binding.toolbar.setTitle(R.string.qanda_premium_landing_title)
                    binding.toolbar.setNavigationIcon(R.drawable.ic_nav_dismiss)
                }
                is QandaPremiumPurchaseNavigation.Cancel -> {
                    binding.toolbar.setTitle(R.string.qanda_premium_cancel_title)
                    binding.toolbar.setNavigationIcon(R.drawable.ic_clear_24)
                }
                is QandaPremiumPurchaseNavigation.Manage -> {
                    binding.toolbar.setTitle(R.string.qanda_premium_manage_title)
                    binding.toolbar.setNavigationIcon(R.drawable.ic_nav_dismiss)
                }
                is QandaPremiumPurchaseNavigation.Parents -> {
                    binding.toolbar.setTitle(R.string.qanda_premium_parents_request_title)
                    binding.toolbar.setNavigationIcon(R.drawable.ic_clear_24)
                }
                else -> Unit
            }

            cancelRequested = qandaPremiumManager.cancelRequested

            // On first creation the page URL is built and loaded. After recreation the WebView
            // history saved in onSaveInstanceState is restored, and no new URL is loaded.
            if (savedInstanceState == null) {
                loadData(
                    url = currentNavigation?.source,
                    qandaPremiumFirebaseLoggerParams = qandaPremiumFirebaseLogger.params,
                    isPaymentHistory = currentNavigation is QandaPremiumPurchaseNavigation.PaymentHistory,
                )
            } else {
                binding.webview.restoreState(savedInstanceState)
            }
        })
        // One-shot status events. Loading shows progress. A subscribed status finishes the
        // purchase flow. Any other status is treated as a failure: the activity shows a toast and
        // closes with RESULT_CANCELED.
        qandaPremiumManager.statusLiveData.observe(this, EventObserver<QandaPremiumStatus> { status ->
            when (status) {
                QandaPremiumStatus.Loading -> showLoading(true)
                is QandaPremiumStatus.Using -> {
                    hideLoading()
                    // Result code 1 tells the caller a subscription is now active; closeWithResult
                    // uses 2.
                    setResult(1)
                    val isFreeTrial = status == QandaPremiumStatus.Using.FreeTrial
                    qandaPremiumFirebaseLogger.firebaseTracker.logEvent(if (isFreeTrial) "pay_complete_trial" else "pay_complete_regular")
                    // When a cancellation had been requested, becoming active again means the user
                    // undid the cancellation. The activity stays open, reloads the page and shows
                    // a success dialog instead of the completion screen.
                    if (cancelRequested) {
                        qandaPremiumFirebaseLogger.logEventWithExtras(
                            "unsub_cancel_popup_view",
                            null
                        )
                        binding.webview.reload()
                        SingleCtaButtonDialog(this).apply {
                            setTitle(R.string.qanda_premium_cancel_dialog_success_title)
                            setMessage(getString(R.string.qanda_premium_cancel_dialog_success_message))
                            setOnButtonClick {
                                dismiss()
                            }
                        }.show()
                        return@EventObserver
                    }
                    // The completion screen gets the trial flag and the remaining free quota. It
                    // throws if the manager has no user status at this point.
                    startActivity(
                        QandaPremiumPurchaseCompletedActivity.createIntent(
                            this,
                            isFreeTrial,
                            requireNotNull(qandaPremiumManager.userStatus).freeQuotaRemains
                        )
                    )
                    finish()
                }
                else -> {
                    hideLoading()
                    toast(R.string.qanda_premium_landing_fail)
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        })
    }

    /**
     * Builds the final page URL from the target URL plus tracking, A/B test and user parameters,
     * then loads it asynchronously. The payment history URL is loaded unchanged.
     */
    private fun loadData(
        url: String?,
        qandaPremiumFirebaseLoggerParams: QandaPremiumFirebaseLoggerParams,
        isPaymentHistory: Boolean
    ) {
        var queries: List<Pair<String, Any?>> = listOf(
            "opened_from" to qandaPremiumFirebaseLoggerParams.openedFrom,
            "opened_from2" to qandaPremiumFirebaseLoggerParams.purchasedFrom,
            "period" to qandaPremiumFirebaseLoggerParams.period,
            "page_num" to qandaPremiumFirebaseLoggerParams.pageNum,
            "user_id" to meRepository.cachedMe?.id
        )
        // Only these seven entry points add the search and question identifiers. Other sources
        // send just the five base parameters.
        when (qandaPremiumFirebaseLoggerParams.openedFrom) {
            QandaPremiumFirebaseLogger.EnteredFrom.PLAYER_BANNER.value,
            QandaPremiumFirebaseLogger.EnteredFrom.PREMIUM_BANNER.value,
            QandaPremiumFirebaseLogger.EnteredFrom.PREMIUM_CVR_PAGE.value,
            QandaPremiumFirebaseLogger.EnteredFrom.VIDEO_SOLUTION_REQUEST.value,
            QandaPremiumFirebaseLogger.EnteredFrom.SEARCH_RESULT.value,
            QandaPremiumFirebaseLogger.EnteredFrom.SEARCH_HISTORY.value,
            QandaPremiumFirebaseLogger.EnteredFrom.IMAGE_SOLUTION.value -> {
                queries = queries + listOf(
                    "ocr_search_request_id" to qandaPremiumFirebaseLoggerParams.ocrSearchRequestId,
                    "qbase_question_id" to qandaPremiumFirebaseLoggerParams.qbaseQuestionId,
                    "new_base_id" to qandaPremiumFirebaseLoggerParams.newBaseId
                )
            }
        }
        // Parameters whose value is null are dropped. For example, a null period means no "period"
        // key appears in the URL.
        val nonNullQueries = queries.filter { it.second != null }
        val abTestManager = QandaWebViewAbTestManager()
        val abTests = abTestManager.getWebViewAbTests()?.tests
        val loadUrl = if (!isPaymentHistory) {
            // Parameters are added in this order: A/B test parameters, the non-null tracking
            // pairs, then the fixed profile, role, client and payment-history flags.
            Uri.parse(url).buildUpon().apply {
                abTestManager.appendAbTestParameters(this, abTests)
                nonNullQueries.forEach { (key, value) ->
                    appendQueryParameter(key, value.toString())
                }
            }
                .appendQueryParameter("user_profile_image_url", viewModel.me.value?.profileImageUrl)
                .appendQueryParameter("user_nickname", viewModel.me.value?.nickname)
                .appendQueryParameter("student", "true")
                .appendQueryParameter("client", "aos")
                .appendQueryParameter(
                    "user_payment_history_exists",
                    qandaPremiumManager.hasPaymentHistory().toString()
                )
                .build().toString()
        } else {
            url
        }
        // Loading runs in a coroutine because a token refresh may be needed first.
        lifecycleScope.launchCoroutine {
            refreshLoadUrl(loadUrl)
        }
    }

    /**
     * Refreshes an expired access token on the IO dispatcher before reading it, so the
     * Authorization value sent with the request is current. The device ID goes as an extra header.
     * A null URL loads nothing.
     */
    private suspend fun refreshLoadUrl(url: String?) {
        if (authTokenManager.isTokenExpired()) {
            withContext(Dispatchers.IO) {
                authTokenManager.refreshToken()
            }
        }
        if (url != null) {
            binding.webview.loadUrlWithAuthorization(
                url,
                authTokenManager.getAccessToken(),
                "X-Android-DeviceID" to viewModel.deviceInfo.deviceId
            )
        }
    }

    /**
     * Back request from the page. The payment history screen closes outright; other screens step
     * back through the WebView history, then fall back to the default back action.
     */
    override fun goBack() {
        when (currentNavigation) {
            is QandaPremiumPurchaseNavigation.PaymentHistory -> {
                finish()
            }
            else -> {
                if (binding.webview.canGoBack()) binding.webview.goBack() else super.onBackPressed()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView's history in the same bundle that onCreate passes to restoreState.
        binding.webview.saveState(outState)
    }

    override fun onPlayVideo(video: WebViewVideo) {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            val uri = Uri.parse(video.url)
            setDataAndType(uri, "video/*")
        })
    }

    override fun onPlaySolutionVideo(video: WebViewExplanationVideo) {
        // Opens the app's own video player, tagged as a sample from the paywall.
        startActivity(AppNavigatorProvider.videoNavigator.createIntent(this, video.url).apply {
            putExtra("from", "paywall_sample")
        })
    }

    /**
     * Creates a short Firebase Dynamic Link to the current page with the user's id appended, then
     * offers it through the system share sheet.
     */
    override fun onShareParentViewLink(link: QandaPremiumShareParentViewLink) {
        FirebaseDynamicLinks.getInstance().createDynamicLink().apply {
            setDomainUriPrefix("https://premium.example")
            // If the user is not loaded, the nullable id's toString gives the text "null" as the
            // user_id value.
            val uri = Uri.parse(currentNavigation?.source)
                .buildUpon()
                .appendQueryParameter(
                    "user_id",
                    viewModel.me.value?.id.toString()
                ).build()
            setLink(uri)
            setGoogleAnalyticsParameters(
                DynamicLink.GoogleAnalyticsParameters.Builder()
                    .setSource("sharing")
                    .setMedium("dynamic_link")
                    .setCampaign("qanda_premium_parents")
                    .build()
            )
            setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setImageUrl(Uri.parse(link.imageUrl))
                    .setTitle(getString(R.string.qanda_premium_t_default))
                    .setDescription(getString(R.string.qanda_premium_s_default))
                    .build()
            )
        }.buildShortDynamicLink().addOnSuccessListener {
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, it.shortLink.toString())
                    },
                    null
                )
            )
        }
    }

    /**
     * Logs a screen-specific back event first, then decides who handles the back press.
     */
    override fun onBackPressed() {
        when (currentNavigation) {
            is QandaPremiumPurchaseNavigation.Landing -> {
                // On the landing page, a subscribed user and a non-subscribed user log different
                // event names.
                if (qandaPremiumManager.statusLiveDataView.value is QandaPremiumStatus.Using) {
                    qandaPremiumFirebaseLogger.logActionEvent("pay_landing_back_click")
                } else {
                    qandaPremiumFirebaseLogger.logActionEvent("premium_page_back_click")
                }
            }
            is QandaPremiumPurchaseNavigation.Cancel -> {
                qandaPremiumFirebaseLogger.logActionEvent("unsub_page_back_click")
            }
            is QandaPremiumPurchaseNavigation.Manage -> {
                qandaPremiumFirebaseLogger.logActionEvent("manage_page_back_click")
            }
            else -> Unit
        }
        when (currentNavigation) {
            is QandaPremiumPurchaseNavigation.PaymentHistory -> {
                // Payment history steps back through the WebView history before leaving the
                // activity.
                if (binding.webview.canGoBack()) binding.webview.goBack() else super.onBackPressed()
            }
            else -> {
                if (pageLoaded) {
                    // Let the web page handle the back press once it is loaded
                    binding.webview.callJavascript("onBackPressed()")
                } else {
                    // Until the first page finishes loading, the script cannot answer, so the
                    // activity handles the back press itself.
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * Calls the superclass back handling directly, skipping this class's logging and JavaScript
     * hand-off. If that call throws, the activity is finished instead.
     */
    override fun onCloseCurrentWebView(view: QandaPremiumWebCloseCurrentWebView) {
        runCatching {
            super.onBackPressed()
        }.onFailure {
            finish()
        }
    }

    /**
     * Opens a separate instance of this activity on the parents request page, always with the
     * toolbar.
     */
    override fun onOpenRequestParentView(redirect: QandaPremiumRedirect) {
        startActivity(
            createIntent(
                context = this,
                navigation = QandaPremiumPurchaseNavigation.Parents(redirect.url),
                hasAppToolbar = true
            )
        )
    }

    override fun onOpenBottomSheetDialog(redirect: QandaPremiumRedirect) {
    }

    override fun onOpenMembershipRevokeView(redirect: QandaPremiumRedirect) {
        purchaseResultLauncher.launch(
            QandaPremiumPurchaseNavigation.Cancel(redirect.url)
        )
    }

    override fun onOpenMembershipManageView(redirect: QandaPremiumRedirect) {
        purchaseResultLauncher.launch(
            QandaPremiumPurchaseNavigation.Manage(redirect.url)
        )
    }

    /**
     * Result code 2 is distinct from the 1 set when a subscription becomes active.
     */
    override fun closeWithResult() {
        setResult(2)
        finish()
    }

    @SuppressLint("StringFormatInvalid")
    override fun revokePremiumMembership() {
        qandaPremiumFirebaseLogger.logActionEvent("unsub_popup_view")
        SingleCtaButtonDialog(this).apply {
            setTitle(R.string.qanda_premium_cancel_title)
            setMessage(context.getString(R.string.qanda_premium_cancel_dialog_message))
            setOnCloseClick {
                qandaPremiumFirebaseLogger.logActionEvent("unsub_popup_remain_click")
            }
            setPrimaryButton(
                getString(R.string.qanda_premium_cancel_dialog_button_title, "Google Play")
            ) {
                qandaPremiumFirebaseLogger.logActionEvent("unsub_popup_unsub_click")
                dismiss()
                // Only a subscription that is still renewing can be cancelled from here. Otherwise
                // the user is told it was bought elsewhere.
                val isPurchased = qandaPremiumManager.isPurchaseRenewing()
                if (isPurchased) {
                    // 안드로이드 구독해지 진행
                    openDeepLink(
                        this@QandaPremiumWebActivity,
                        "qanda://home/history"
                    )
                    // Opens the store page for the current product; nothing opens when the manager
                    // has no product id.
                    qandaPremiumManager.currentProductId?.let {
                        googlePlayStoreLauncher.launch(it)
                    }
                } else {
                    qandaPremiumFirebaseLogger.logEventWithExtras(
                        eventName = "unsub_fail_popup_view",
                        created_from = "diff_store_account"
                    )
                    SingleCtaButtonDialog(this@QandaPremiumWebActivity).apply {
                        setTitle(R.string.qanda_premium_cancel_dialog_fail_title)
                        setMessage(getString(R.string.qanda_premium_cancel_dialog_fail_message, "Google Play"))
                        setOnButtonClick {
                            dismiss()
                        }
                    }.show()
                }
            }
            setCancelable(false)
        }.show()
    }

    /**
     * Opens the store page directly, with no confirmation dialog or logging.
     */
    override fun onRevokePremiumMembershipToStudent() {
        qandaPremiumManager.currentProductId?.let {
            googlePlayStoreLauncher.launch(it)
        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun restorePremiumMembershipSubscription() {
        // Passes no product codes and enables auto payment. Only a failure callback is given, and
        // its dialog closes the activity with RESULT_OK when dismissed.
        purchasePlan(autoPayment = true) {
            qandaPremiumFirebaseLogger.logEventWithExtras(
                eventName = "unsub_cancel_fail_popup_view",
                created_from = "diff_store_account"
            )
            SingleCtaButtonDialog(this).apply {
                setTitle(R.string.qanda_premium_cancel_dialog_cancel_subscription_success_title)
                setMessage(getString(R.string.qanda_premium_cancel_dialog_cancel_subscription_success_message, "Google Play"))
                setOnButtonClick {
                    setResult(RESULT_OK)
                    finish()
                }
            }.show()
        }
    }

    override fun restorePremiumMembershipSubscriptionToStudent() {
        purchasePlan(autoPayment = true) {
            qandaPremiumFirebaseLogger.logEventWithExtras(
                eventName = "unsub_cancel_fail_popup_view",
                created_from = "diff_store_account"
            )
            SingleCtaButtonDialog(this).apply {
                setTitle(R.string.qanda_premium_cancel_dialog_cancel_subscription_success_title)
                setMessage(getString(R.string.qanda_premium_cancel_dialog_cancel_subscription_success_message, "Google Play"))
                setOnButtonClick {
                    setResult(RESULT_OK)
                    finish()
                }
            }.show()
        }
    }

    /**
     * Every purchase entry point goes through the shared preventMultipleCall guard before the
     * manager receives this activity, the product codes, the auto-payment flag and the failure
     * callback.
     */
    private fun purchasePlan(
        productCodes: QandaPremiumMembershipProductCodes? = null,
        autoPayment: Boolean = false,
        onFailed: () -> Unit
    ) {
        preventMultipleCall.call {
            qandaPremiumManager.purchase(this, productCodes, autoPayment, onFailed)
        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun requestPurchasePlan(codes: QandaPremiumMembershipProductCodes) {
        // Called from the plan dialog with the chosen codes. Closing the failure dialog also
        // closes this activity.
        purchasePlan(codes, autoPayment = false) {
            qandaPremiumFirebaseLogger.logEventWithExtras(
                eventName = "pay_fail_popup_view",
                created_from = "diff_qanda_account"
            )
            SingleCtaButtonDialog(this).apply {
                setTitle(R.string.qanda_premium_landing_purchase_fail_title)
                setMessage(getString(R.string.qanda_premium_landing_purchase_failed_message, "Google Play"))
                setOnButtonClick {
                    finish()
                }
            }.show()
        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun registerPremiumMembership() {
        // The trial check reads the last status value, so it depends on the manager having
        // published a status already.
        val isFreeTrialAvailable =
            qandaPremiumManager.statusLiveDataView.value is QandaPremiumStatus.NotUsing.FreeTrialAvailable
        qandaPremiumFirebaseLogger.firebaseTracker.logEvent(if (isFreeTrialAvailable) "pay_landing_pay_click_trial" else "pay_landing_pay_click_regular")
        val userStatus = qandaPremiumManager.userStatus
        // A missing user status passes null codes, which is the same as purchasePlan's default.
        val productCodes = userStatus?.membershipProductCodes
        purchasePlan(productCodes) {
            // On failure the user type is logged first: student when the loaded user is a student,
            // otherwise parent, including when no user is loaded.
            qandaPairingFirebaseLogger.logUserType(
                if (viewModel.me.value?.isStudent() == true) {
                    QandaPairingFirebaseLogger.UserType.STUDENT
                } else {
                    QandaPairingFirebaseLogger.UserType.PARENT
                }
            )
            MaterialAlertDialogBuilder(this)
                .setTitle("앱에서는 결제를 진행할 수 없습니다.")
                .setMessage(
                    "Google Store의 정책으로 인해 \n앱에서는 결제를 진행할 수 없습니다.\n결제 관련 자세한 안내는 고객 센터로 문의 주세요."
                )
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * Builds the back stack opened from a notification. The home screen, opened on its history
     * page, is passed first and the premium landing page second, so going back from landing
     * reaches home.
     */
    object DeepLinkTaskBuilder {
        @AppDeepLink
        @JvmStatic
        fun intentFromNotification(context: Context): TaskStackBuilder {
            // Reads the premium web URL from a fresh LocalStore, because no activity instance
            // exists in this static context.
            val store = LocalStore(context)
            val premiumHistoryIntent = AppNavigatorProvider.homeNavigator
                .createIntent(context)
                .apply {
                    putExtra("page", "history")
                }
            return createTaskStackBuilder(
                context,
                arrayOf(
                    premiumHistoryIntent,
                    AppNavigatorProvider.premiumNavigator.createIntent(
                        context,
                        QandaPremiumPurchaseNavigation.Landing(store.qandaPremiumWebUrl, false)
                    )
                )
            )
        }
    }

    companion object {
        /**
         * Writes both extras under the keys that the delegated navigation and hasAppToolbar
         * properties read. Renaming either key or property breaks the round trip.
         */
        fun createIntent(
            context: Context,
            navigation: QandaPremiumPurchaseNavigation,
            hasAppToolbar: Boolean
        ): Intent = Intent(context, QandaPremiumWebActivity::class.java).apply {
            putExtra("navigation", navigation)
            putExtra("hasAppToolbar", hasAppToolbar)
        }
    }
}
